/*
 * Room database holding the Pet table, with PetConverter handling the custom column types.
 * getDatabase builds one shared instance on first call and returns it afterwards, and petDao gives
 * the DAO used for all pet queries.
 */
package com.norlevio.cdi.research.core.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.norlevio.cdi.research.core.model.Pet

@androidx.room.Database(
    entities = [Pet::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(PetConverter::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        private lateinit var instance: AppDatabase

        fun getDatabase(context: Context): AppDatabase {
            if(!::instance.isInitialized) {
                // Uses the application context so the singleton holds no activity. On a version
                // change with no migration, the destructive fallback drops and recreates the
                // tables, losing stored pets.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "petdialog-database"
                ).fallbackToDestructiveMigration().build()
            }
            return instance
        }
    }

    abstract fun petDao(): PetDao
}
