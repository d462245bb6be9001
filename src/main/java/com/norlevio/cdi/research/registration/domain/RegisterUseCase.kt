/*
 * Registers a user from a list of field values, returning a Boolean, and exposes a shared stream
 * of field lists.
 */
package com.norlevio.cdi.research.registration.domain

import com.norlevio.cdi.research.core.model.FieldValue
import kotlinx.coroutines.flow.SharedFlow

interface RegisterUseCase {
    val fieldsStream: SharedFlow<List<FieldValue>>

    suspend fun registerUser(fields: List<FieldValue>): Boolean
}
