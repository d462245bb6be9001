/*
 * A base activity that sets up a toolbar layout with a title, a back button and a full-screen
 * progress overlay, and swaps fragments into the content container. The overlay is visible when
 * onCreate ends, takes all touches and blocks system back until showProgress(false) is called.
 * Permission results are passed on to PermissionsResult, and the base context is rebuilt so text
 * ignores the user's font scale.
 */
package com.norlevio.cdi.research.core.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.utils.PermissionsResult

open class BaseActivity : AppCompatActivity(), BasicActivity {

    @get:JvmName("getTitleView")
    val title by lazy { findViewById<TextView>(R.id.toolbar_title) }
    val backButton by lazy { findViewById<ImageView>(R.id.back) }
    private val progress by lazy { findViewById<View>(R.id.progress_indicator) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        // The toolbar back arrow first pops a back stack entry; only when the stack is empty does
        // it go to onBackPressed, which the overlay can still block.
        backButton.setOnClickListener {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                onBackPressed()
            }
        }
        progress.setOnTouchListener { _, _ ->  true }
        showProgress(true)
    }

    override fun onBackPressed() {
        if (progress.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun setTitle(text: String) {
        title.text = text
    }

    override fun showBackButton(show: Boolean) {
        backButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun replaceContent(
        fragment: Fragment,
        tag: String?,
        addToBackstack: Boolean = false
    ) {
        // An inclusive pop removes an earlier entry with the same tag and everything above it, so
        // repeating a screen does not stack duplicates; a null tag clears the whole back stack.
        supportFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment, tag)
        // The first fragment placed into an empty container is never added to the back stack, so
        // pressing back cannot leave a blank container.
        if (addToBackstack && supportFragmentManager.findFragmentById(R.id.content) != null) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    fun showProgress(isVisible: Boolean) {
        progress.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    open fun layoutId(): Int {
        return R.layout.activity_with_toolbar
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsResult.sendRequestPermissionsResult(
            this,
            requestCode, permissions, grantResults
        )
    }

    override fun attachBaseContext(base: Context) {
        // ignore the system font scale
        super.attachBaseContext(base.run {
            createConfigurationContext(Configuration().apply {
                fontScale = 1.0f
                // density kept as the system chose it
                densityDpi = resources.configuration.densityDpi
            })
        })
    }
}
