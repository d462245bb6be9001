/*
 * Checks the title, text and handle that HttpExceptionWrapperProducer builds for each HTTP status,
 * using the real string resources and UtilsProvider's preferences. The producer gets an
 * AfterRelogOpener that records every fragment it is asked to open in opened, so a test can see
 * whether invoking a wrapper's handle sent the screen on. Each test starts signed in through
 * signedIn, and the token and email in preferences show whether the session was ended.
 */
package com.norlevio.cdi.research.core.utils.exceptions

import com.norlevio.cdi.research.registration.httpError
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.core.utils.StringCreatorImp
import com.norlevio.cdi.research.core.utils.UtilsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** HttpExceptionWrapperProducer: which message each HTTP code gives, and 401/403 ending the session. */
@RunWith(AndroidJUnit4::class)
class HttpExceptionWrapperProducerTest {
    private val opened = mutableListOf<Fragment>()
    companion object {
        @JvmStatic
        @BeforeClass
        fun keystore() {
            // Runs once before any test, ahead of the preferences and resources that the producer
            // reads.
            AppHost.prepare()
        }
    }

    /**
     * A getter, so each read fetches UtilsProvider.preferences again instead of keeping one
     * object.
     */
    private val preferences get() = UtilsProvider.preferences
    private val producer = HttpExceptionWrapperProducer(
        StringCreatorImp(ApplicationProvider.getApplicationContext<Context>().resources),
        preferences,
        object : AfterRelogOpener {
            override fun openAfterRelog(fragment: Fragment) {
                opened += fragment
            }
        },
    )
    /**
     * Expected English texts: oops is the title of every wrapper, and generic is the text whenever
     * the backend's own message is not shown.
     */
    private val oops = "Oops! Something went wrong"
    private val generic = "Something went wrong on our side. Please try again later."

    @Before
    fun signedIn() {
        // Clearing first drops anything an earlier test left behind, then the fixed token and
        // email are set for the tests to compare against.
        preferences.clear()
        preferences.token = "k3y"
        preferences.email = "ann@example.com"
    }

    @Test
    fun unauthorizedAndForbiddenEndTheSession() {
        // Each round signs in again because the previous round's handle emptied the preferences.
        listOf(401, 403).forEach { code ->
            signedIn()
            val wrapper = producer.produce(httpError(code, """{"message": "Not allowed.", "errors": []}"""))
            assertEquals(oops, wrapper.title)
            assertEquals(generic, wrapper.text)
            assertEquals("k3y", preferences.token) // nothing happens until the screen handles it
            val screen = Fragment()
            // Only invoking handle clears the token and email, both to an empty string, and passes
            // the given screen to openAfterRelog.
            wrapper.handle!!.invoke(screen)
            assertEquals("", preferences.token)
            assertEquals("", preferences.email)
            assertSame(screen, opened.last())
        }
        // One fragment for each code, so each handle opened exactly once.
        assertEquals(2, opened.size)
    }

    @Test
    fun serverErrorIsGeneric() {
        // A 500 ignores the message in the body, has no handle and leaves the session in place.
        val wrapper = producer.produce(httpError(500, """{"message": "Database on fire.", "errors": []}"""))
        assertEquals(oops to generic, wrapper.title to wrapper.text)
        assertNull(wrapper.handle)
        assertEquals("k3y", preferences.token)
    }

    @Test
    fun otherCodesShowTheBackendsMessage() {
        // Other codes, client errors and 502 alike, show the body's message field as the text.
        listOf(400, 404, 405, 409, 502).forEach { code ->
            val wrapper = producer.produce(httpError(code, """{"message": "The pet was not found.", "errors": []}"""))
            assertEquals(oops to "The pet was not found.", wrapper.title to wrapper.text)
            assertNull(wrapper.handle)
        }
    }

    @Test
    fun otherCodesWithoutAReadableMessageAreGeneric() {
        // An empty body, HTML, JSON without a message and a JSON array all fall back to the
        // generic text. The body is passed as the assertion message so that a failure names the
        // case.
        listOf("", "<html>Bad gateway</html>", """{"errors": []}""", "[]").forEach { body ->
            val wrapper = producer.produce(httpError(404, body))
            assertEquals(body, oops to generic, wrapper.title to wrapper.text)
            assertNotNull(wrapper)
        }
        assertEquals("k3y", preferences.token)
    }
}
