/*
 * A process-wide holder of shared services. Callers must set application, gson, afterRelogOpener
 * and retrofit before reading the lazy members. stringCreator, preferences and petDao read
 * application when first accessed. coroutineUtils also pulls in stringCreator, preferences and
 * afterRelogOpener. Each lazy value is built once on first access and then reused. Reading an
 * unset lateinit property throws UninitializedPropertyAccessException.
 */
package com.norlevio.cdi.research.core.utils

import android.app.Application
import com.google.gson.Gson
import com.norlevio.cdi.research.core.db.AppDatabase
import com.norlevio.cdi.research.core.db.PetDao
import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtils
import com.norlevio.cdi.research.core.utils.coroutine.CoroutineUtilsImp
import com.norlevio.cdi.research.core.utils.exceptions.AfterRelogOpener
import com.norlevio.cdi.research.core.utils.exceptions.HttpExceptionWrapperProducer
import com.norlevio.cdi.research.core.utils.exceptions.NoInternetConnectionWrapperProducer
import retrofit2.Retrofit

object UtilsProvider {

    /**
     * HTTP failures get a producer that also holds preferences and afterRelogOpener, while
     * missing-host failures need only stringCreator.
     */
    val coroutineUtils: CoroutineUtils by lazy {
        CoroutineUtilsImp(
            HttpExceptionWrapperProducer(
                stringCreator,
                preferences, afterRelogOpener),
            NoInternetConnectionWrapperProducer(stringCreator)
        )
    }

    lateinit var retrofit: Retrofit

    lateinit var application: Application
    lateinit var gson: Gson
    lateinit var afterRelogOpener: AfterRelogOpener

    val stringCreator: StringCreator by lazy {
        StringCreatorImp(application.resources)
    }

    val preferences: EncryptedPreferences by lazy {
        EncryptedPreferences.getInstance(application)
    }

    val petDao: PetDao by lazy {
        AppDatabase.getDatabase(application).petDao()
    }

    /**
     * Because T is reified, callers write getApi<SomeApi>() with no class argument, and each call
     * goes to retrofit.create.
     */
    inline fun <reified T> getApi(): T {
        return retrofit.create(T::class.java)
    }

}
