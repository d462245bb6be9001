/*
 * Validates registration fields, sends them to the register endpoint, and on success stores the
 * returned token and email and clears stored pets. A replaying shared flow starts with the initial
 * fields. When local validation or the server call fails, the flow emits the marked fields so the
 * screen can redraw them. A successful call emits nothing new.
 */
package com.norlevio.cdi.research.registration.account.domain

import com.norlevio.cdi.research.core.db.PetDao
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.NetworkToken
import com.norlevio.cdi.research.core.model.NetworkUser
import com.norlevio.cdi.research.core.rest.NorlevioErrorHandler
import com.norlevio.cdi.research.core.utils.EncryptedPreferences
import com.norlevio.cdi.research.core.utils.Mapper
import com.norlevio.cdi.research.registration.account.data.RegisterApi
import com.norlevio.cdi.research.registration.domain.RegisterUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import retrofit2.HttpException

class AccountRegisterUseCase constructor(
    private val registerApi: RegisterApi,
    private val startElements: List<FieldValue>,
    private val mapper: Mapper<List<FieldValue>, NetworkUser>,
    private val preferences: EncryptedPreferences,
    private val petDao: PetDao,
    private val norlevioErrorHandler: NorlevioErrorHandler
) : RegisterUseCase {
    /**
     * With replay = 1, tryEmit succeeds before any collector exists, so the first subscriber still
     * receives startElements. Each later emit replaces the replayed list.
     */
    private val fieldsProcessor = MutableSharedFlow<List<FieldValue>>(replay = 1).apply {
        tryEmit(startElements)
    }

    override val fieldsStream: SharedFlow<List<FieldValue>> = fieldsProcessor

    override suspend fun registerUser(fields: List<FieldValue>): Boolean {
        // Each field is checked by its own validator. The valid and invalid flags are always set
        // as opposites.
        val validatedFields = fields.map { fieldValue ->
            fieldValue
                .validator
                .isValid(fieldValue.value)
                .let { valid ->
                    fieldValue.copy(
                        valid = valid,
                        invalid = !valid
                    )
                }
        }

        if (validatedFields.any { !it.valid }) {
            fieldsProcessor.emit(validatedFields)
            return false
        }

        var errorOccured = false
        // Maps the original list. Validation only copies the flags, so the values match
        // validatedFields.
        val user = mapper.map(fields)

        try {
            val token = registerApi.register(user)
            saveValuesToPreferences(token, user)
            // A new account starts without the pets an earlier session stored (a session that
            // expired clears only the preferences).
            petDao.deleteAllPets()
        } catch (e: HttpException) {
            // Only HttpException is caught: the handler turns the server error into marked fields,
            // which are emitted, and the method returns false. Any other exception reaches the
            // caller, and if it comes after the token is saved, the token stays saved.
            norlevioErrorHandler.handleNorlevioError(e, fields).let { convertedFields ->
                fieldsProcessor.emit(convertedFields)
            }
            errorOccured = true
        }

        return !errorOccured
    }

    private fun saveValuesToPreferences(token: NetworkToken, user: NetworkUser) {
        preferences.token = token.apiKey
        preferences.email = user.email
    }
}
