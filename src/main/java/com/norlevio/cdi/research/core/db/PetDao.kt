/*
 * Room DAO for the pets table. Inserts replace any row with a clashing key, and reads come back as
 * observable LiveData, a Flow, or a plain list for one-off use.
 */
package com.norlevio.cdi.research.core.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norlevio.cdi.research.core.model.Pet
import kotlinx.coroutines.flow.Flow

@Dao
interface PetDao {
    /**
     * REPLACE deletes the clashing row and inserts the new one, and the returned Long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPet(pet: Pet): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPets(pets: List<Pet>)

    @Query("SELECT * FROM pets")
    fun getPets(): LiveData<List<Pet>>

    /**
     * Runs synchronously, so Room rejects it on the main thread unless main-thread queries are
     * allowed.
     */
    @Query("SELECT * FROM pets")
    fun getPetsRawData(): List<Pet>

    @Query("SELECT * FROM pets")
    fun getPetsFlow(): Flow<List<Pet>>

    /**
     * Matches on serverId, and the LiveData emits null when no row has that id.
     */
    @Query("SELECT * from pets WHERE serverId = :petId")
    fun getPet(petId: String): LiveData<Pet>

    @Query("DELETE from pets")
    suspend fun deleteAllPets()

    @Update
    fun updatePet(pet: Pet)
}
