/*
 * Builds the RegistrationViewModel for account sign-up. It wires an AccountRegisterUseCase to the
 * six form fields it starts from and to services taken from UtilsProvider. The field list and the
 * use case are each created lazily, once per factory instance. So every ViewModel this factory
 * creates shares one use case and its replayed field stream, including any error marks emitted
 * earlier.
 */
package com.norlevio.cdi.research.registration.account.presentation

import android.text.InputType.TYPE_CLASS_PHONE
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
import android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
import android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.model.FieldValue
import com.norlevio.cdi.research.core.model.FieldValueType
import com.norlevio.cdi.research.core.rest.NorlevioErrorHandler
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.utils.validators.EmailSimpleValidator
import com.norlevio.cdi.research.core.utils.validators.PhoneNumberValidator
import com.norlevio.cdi.research.core.utils.validators.RequiredValidator
import com.norlevio.cdi.research.registration.account.data.RegisterApi
import com.norlevio.cdi.research.registration.account.domain.AccountRegisterUseCase
import com.norlevio.cdi.research.registration.account.domain.NetworkUserMapper
import com.norlevio.cdi.research.registration.domain.RegisterUseCase
import com.norlevio.cdi.research.registration.presentation.RegistrationViewModel

class RegisterViewModelFactory() : ViewModelProvider.Factory {

    /**
     * The list order here becomes the order of startElements and of the emitted fields. Each
     * fieldName is the key NetworkUserMapper looks up, so renaming one leaves that NetworkUser
     * property null. Every value starts empty. Input types join a class with flags by bitwise or:
     * for example, TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS asks the keyboard to capitalize
     * each word. Only clinic_name, the last field, also passes IME_ACTION_DONE.
     */
    private val fieldValues: List<FieldValue> by lazy {
        listOf(
            FieldValue(
                value = "",
                labelInt = R.string.registration_study_code,
                validator = RequiredValidator(),
                fieldName = "study_code",
                fieldType = FieldValueType.TextFieldValue(TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_CHARACTERS)
            ),
            FieldValue(
                value = "",
                labelInt = R.string.registration_first_name,
                validator = RequiredValidator(),
                fieldName = "first_name",
                fieldType = FieldValueType.TextFieldValue(TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS)
            ),
            FieldValue(
                value = "",
                labelInt = R.string.registration_last_name,
                validator = RequiredValidator(),
                fieldName = "last_name",
                fieldType = FieldValueType.TextFieldValue(TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS)
            ),
            FieldValue(
                value = "",
                labelInt = R.string.phone_number,
                validator = PhoneNumberValidator(),
                fieldName = "phone",
                fieldType = FieldValueType.TextFieldValue(TYPE_CLASS_PHONE)
            ),
            FieldValue(
                value = "",
                labelInt = R.string.registration_email_address,
                validator = EmailSimpleValidator(),
                fieldName = "email",
                fieldType = FieldValueType.TextFieldValue(TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            ),
            FieldValue(
                value = "",
                labelInt = R.string.clinic_name,
                validator = RequiredValidator(),
                fieldName = "clinic_name",
                fieldType = FieldValueType.TextFieldValue(TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_WORDS, IME_ACTION_DONE)
            ),
        )
    }

    /**
     * Lazy, so the Retrofit service, preferences and pet DAO are first taken from UtilsProvider
     * when create first runs. Later create calls on this factory reuse the same instance.
     */
    private val registerUserUseCase by lazy {
        AccountRegisterUseCase(
            UtilsProvider.retrofit.create(RegisterApi::class.java),
            fieldValues,
            NetworkUserMapper(),
            UtilsProvider.preferences,
            UtilsProvider.petDao,
            NorlevioErrorHandler()
        )
    }

    /**
     * Accepts only RegistrationViewModel by exact class; any other class throws
     * IllegalArgumentException. The unchecked cast to T holds because modelClass was just
     * confirmed to be that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != RegistrationViewModel::class.java) {
            throw IllegalArgumentException("Unknown View Model Class")
        }
        return RegistrationViewModel(
            registerUserUseCase,
            UtilsProvider.coroutineUtils
        ) as T
    }
}
