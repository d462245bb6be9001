package com.norlevio.cdi.research.registration

import android.webkit.WebView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.host.AppHost
import com.norlevio.cdi.research.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The account form's button opens the privacy policy, whose web view loads the legal-info address. */
@RunWith(AndroidJUnit4::class)
class PrivacyPolicyTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun host() {
            AppHost.prepare()
        }
    }

    @Before
    fun fresh() = Steps.freshPhone()

    @Test
    fun readPrivacyPolicy() {
        val form = Steps.openAccountForm()
        Steps.tap(form.findViewById(R.id.privacyPolicyButton))
        val policy = AppHost.next() as PrivacyPolicyActivity
        assertEquals("Privacy policy", policy.findViewById<TextView>(R.id.toolbar_title).text)

        // Robolectric's WebView loads nothing: check the address it was asked to load, then that
        // this address serves the policy.
        val address = shadowOf(policy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals(AppHost.backend.baseUrl + "research/api/v1/legal-info/", address)
        val page = URL(address).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.contentType.startsWith("text/html"))
        assertTrue(page.inputStream.reader().readText().contains("<h1>Privacy policy</h1>"))

        // Back returns to the form, which stays as it was.
        Steps.tap(policy.findViewById(R.id.back))
        assertTrue(policy.isFinishing)
        assertTrue(!form.isFinishing)
    }
}
