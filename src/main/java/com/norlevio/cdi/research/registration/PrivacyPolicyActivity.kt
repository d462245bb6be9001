/*
 * Shows the privacy policy in a WebView: the toolbar shows a back button that finishes the screen
 * and the privacy policy title, and the page follows the addresses that the view model's stream
 * emits.
 */
package com.norlevio.cdi.research.registration

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.registration.presentation.PrivacyPolicyViewModel
import kotlinx.coroutines.flow.collect

class PrivacyPolicyActivity : AppCompatActivity() {

    var mWebView: WebView? = null

    private val viewModel by lazy {
        ViewModelProvider(this).get(PrivacyPolicyViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        mWebView = findViewById(R.id.web_view)

        findViewById<View>(R.id.back).visibility = View.VISIBLE
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.privacy_policy)

        val addressStream = viewModel.addressStream
        // Collection runs in the lifecycle scope, pauses while the screen is below started and
        // ends when the screen is destroyed; each new address replaces the page that is showing.
        lifecycleScope.launchWhenStarted {
            addressStream.collect {
                mWebView?.loadUrl(it)
            }
        }
    }
}
