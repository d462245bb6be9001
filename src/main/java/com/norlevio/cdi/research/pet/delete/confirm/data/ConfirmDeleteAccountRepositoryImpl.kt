/*
 * Deletes the account through the API, then clears the stored preferences and all pets in the
 * local database. If the API call throws, neither local step runs.
 */
package com.norlevio.cdi.research.pet.delete.confirm.data

import com.norlevio.cdi.research.core.data.api.ApiService
import com.norlevio.cdi.research.core.utils.UtilsProvider

import javax.inject.Inject

class ConfirmDeleteAccountRepositoryImpl @Inject constructor() {

    private val apiService = UtilsProvider.retrofit.create(ApiService::class.java)

    suspend fun deleteAccount() {
        apiService.deleteAccount()
        UtilsProvider.preferences.clear()
        UtilsProvider.petDao.deleteAllPets()
    }
}
