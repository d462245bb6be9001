/*
 * Hosts the registration flow in a toolbar layout, with a single content container that holds one
 * step fragment at a time. On a fresh start the first step depends on whether a token is stored;
 * replaceContent is public, so other code can swap in a later step. The two setTitle overrides
 * write the toolbar title, and showProgress toggles the progress indicator. All of these go
 * through the binding, which onCreate assigns, so none of them may run before onCreate.
 */
package com.norlevio.cdi.research.registration

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.databinding.ActivityWithToolbarBinding
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.view.BasicActivity
import com.norlevio.cdi.research.petinfo.AddPetInfoFragment
import com.norlevio.cdi.research.petinfo.REGISTER_KEY
import com.norlevio.cdi.research.registration.account.AccountRegistrationFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity

@AndroidEntryPoint(AppCompatActivity::class)
class RegistrationActivity : Hilt_RegistrationActivity(), BasicActivity {

    private lateinit var binding: ActivityWithToolbarBinding

    /**
     * On recreation the content container keeps the fragment it restored, with its entries.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState != null) return
        // Without a stored token the account has to be created first, otherwise continue with the pet info
        if (UtilsProvider.preferences.token.isNullOrBlank()) {
            replaceContent(AccountRegistrationFragment())
        } else {
            // The pet info fragment gets REGISTER_KEY set to true in its arguments, and the
            // arguments are kept when the fragment is recreated.
            replaceContent(AddPetInfoFragment().also { it.arguments = bundleOf(REGISTER_KEY to true) })
        }
    }

    override fun setTitle(text: String) {
        binding.toolbarTitle.text = text
    }

    override fun setTitle(titleId: Int) {
        binding.toolbarTitle.text = getString(titleId)
    }

    /**
     * Nothing is added to the back stack, so back leaves the activity instead of returning to the
     * previous step; commit runs later on the main thread and throws if the state is already
     * saved.
     */
    fun replaceContent(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .commit()
    }

    fun showProgress(visible: Boolean) {
        binding.progressIndicator.isVisible = visible
    }
}
