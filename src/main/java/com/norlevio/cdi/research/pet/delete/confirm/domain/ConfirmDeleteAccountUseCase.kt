/*
 * Wraps the repository's account deletion so that it runs on the IO dispatcher, so callers can
 * start it from the main thread without blocking it.
 */
package com.norlevio.cdi.research.pet.delete.confirm.domain

import com.norlevio.cdi.research.pet.delete.confirm.data.ConfirmDeleteAccountRepositoryImpl

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfirmDeleteAccountUseCase @Inject constructor(
    private val repository: ConfirmDeleteAccountRepositoryImpl
) {

    suspend fun deleteAccount() {
        withContext(Dispatchers.IO) {
            repository.deleteAccount()
        }
    }
}
