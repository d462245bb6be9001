/*
 * Serves pet data by pairing the local database with the network API, driven by a lifecycle owner
 * that starts and stops listening for local refresh broadcasts. getPet and each refresh show
 * cached data first, then save and show the server copy. Blocking work runs on the IO dispatcher
 * in the supplied scope, so LiveData gets results through postValue.
 */
package com.norlevio.cdi.research.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norlevio.cdi.research.core.db.AppDatabase
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.Constants

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

class PetsRepository(
        val context: Context,
        private val scope: CoroutineScope
) : LifecycleObserver {

    /**
     * Runs on the main thread for each refresh broadcast; refreshPets moves the actual work off
     * it.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshPets()
        }
    }

    /**
     * Must run before a refresh broadcast is sent, or that broadcast is missed; the registration
     * lasts until onDestroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(refreshReceiver, IntentFilter(Constants.ACTION_REFRESH_PETS))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(refreshReceiver)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(PetsRepository::class.java.simpleName)
    }

    /** Get a pet
     * @param petId Internal pet ID
     * @return Pet from cache or network
     **/
    fun getPet(petId: String): LiveData<Pet> {

        val pet = AppDatabase.getDatabase(context).petDao().getPet(petId)

        val updates = MutableLiveData<Pet>()
        val result = MediatorLiveData<Pet>()

        // Only the first non-null database value is taken: once result holds a value, later
        // emissions from this source are ignored, so they cannot overwrite the server copy posted
        // below.
        result.addSource(pet) {
            if (it == null) {
                LOG.debug("Pet is not available in the database")
            } else {
                if (result.value == null) {
                    LOG.debug("Pet loaded from DB")
                    result.value = it
                }
            }
        }

        result.addSource(updates) {
            result.value = it
        }

        // Fetched even when a cached row exists; execute() blocks, which is why this runs on the
        // IO dispatcher.
        scope.launch(Dispatchers.IO) {
            try {
                val response = PetDialogApiClient.getPet(petId).execute()
                // On a non-successful response or a failed call the cached value, if any, stays as
                // the result.
                if (response.isSuccessful) {
                    val pet = response.body()!!
                    // The network copy takes the local id of the row it replaces.
                    pet.id = AppDatabase.getDatabase(context).petDao().addPet(pet)
                    // postValue is needed off the main thread; this value replaces whatever the
                    // database source set.
                    result.postValue(pet)
                }
            } catch (ex: IOException) {
                LOG.warn("Unable to load pet")
            }
        }

        return result
    }

    /**
     * Holds the latest list from refreshPets; each successful refresh posts twice, cached rows
     * then the server list.
     */
    private val pets = MediatorLiveData<List<Pet>>()
    private fun refreshPets() {
        LOG.debug("Refresh pets")
        scope.launch(Dispatchers.IO) {
            try {
                // Cached rows go out first so observers have data even if the network call below
                // fails.
                pets.postValue(AppDatabase.getDatabase(context).petDao().getPetsRawData())

                val response = PetDialogApiClient.getPets().execute()
                if (response.isSuccessful) {
                    val list = response.body()!!
                    AppDatabase.getDatabase(context).petDao().addPets(list)
                    pets.postValue(list)
                }
            } catch (ex: IOException) {
                LOG.warn("Unable to refresh pet")
            }
        }
    }

}
