package com.norlevio.cdi.host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.norlevio.cdi.host.backend.AccountSnapshot
import com.norlevio.cdi.host.backend.BackendStandIn
import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.UtilsProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Plays the phone's part under Robolectric for the start example and the tests: the device's
 * keystore (stand-in), the backend (stand-in on loopback) and the launcher, which starts the
 * activities the app asks for.
 */
object AppHost {
    /** The setting StudiesApplication reads for the backend's address. */
    const val API_URL_PROPERTY = "research.api.url"

    val backend: BackendStandIn by lazy {
        BackendStandIn().also { System.setProperty(API_URL_PROPERTY, it.start()) }
    }

    /** Call before the application starts (e.g. in @BeforeClass). */
    fun prepare(): BackendStandIn {
        FakeAndroidKeyStore.install()
        return backend
    }

    /** Signs [email] in as registration does: the account (seeded on the backend if new) and its key stored. */
    fun signIn(email: String): AccountSnapshot {
        val account = backend.account(email) ?: backend.seedAccount(email)
        UtilsProvider.preferences.email = account.email
        UtilsProvider.preferences.token = account.apiKey
        return account
    }

    /** Starts the launcher activity named in the manifest, as tapping the app's icon would. */
    fun launch(): Activity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        retrofitOnDevice()
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).create()
        // As on a phone: an activity that finishes in onCreate goes straight to onDestroy.
        if (controller.get().isFinishing) controller.destroy() else controller.start().postCreate(null).resume().visible()
        return controller.get().also { idle() }
    }

    /**
     * On the phone Retrofit hands Call.enqueue callbacks to the main thread (its Android platform,
     * chosen from java.vm.name); on this JVM it has none, so the app's Retrofit gets that executor.
     */
    fun retrofitOnDevice() {
        val retrofit = PetDialogApiClient.getRetrofit() ?: return
        val main = Executor { Handler(Looper.getMainLooper()).post(it) }
        retrofit.callAdapterFactories().filter { it.javaClass.name == "retrofit2.DefaultCallAdapterFactory" }.forEach {
            it.javaClass.getDeclaredField("callbackExecutor").apply { isAccessible = true }.set(it, main)
        }
    }

    /** Starts the activity the app last asked for, if any. */
    fun next(): Activity? {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        return shadowOf(context).nextStartedActivity?.let { start(it) }
    }

    /** Lets the main looper and background work settle. */
    fun idle(rounds: Int = 20) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Lets the app work (network included) until [done] holds, for at most [rounds] rounds; tells whether it holds. */
    fun idleUntil(rounds: Int = 400, done: () -> Boolean): Boolean {
        repeat(rounds) {
            if (done()) return true
            idle(5)
        }
        return done()
    }

    /** The texts a person sees on the activity's screen, top to bottom. */
    fun screenText(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
