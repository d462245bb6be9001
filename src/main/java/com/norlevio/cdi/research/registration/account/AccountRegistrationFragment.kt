/*
 * Runs the account-creation step of registration. Field edits, finished fields, the privacy
 * checkbox and the submit button are all forwarded to RegistrationViewModel. Each view-model flow
 * is collected only while the fragment's lifecycle is at least STARTED, and drives the adapter,
 * keyboard, warning, error dialog, progress and button state. A successful registration, or a
 * token that is already stored, replaces the activity content with AddPetInfoFragment. The host
 * must be a RegistrationActivity, because the code casts to it for the title, progress and
 * navigation.
 */
package com.norlevio.cdi.research.registration.account

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.utils.ScreenUtils
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.utils.extensions.showSimpleErrorDialog
import com.norlevio.cdi.research.core.view.PetDialogCheckBox
import com.norlevio.cdi.research.databinding.FragmentAccountRegistrationBinding
import com.norlevio.cdi.research.petinfo.AddPetInfoFragment
import com.norlevio.cdi.research.petinfo.REGISTER_KEY
import com.norlevio.cdi.research.registration.PrivacyPolicyActivity
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.registration.account.presentation.RegisterViewModelFactory
import com.norlevio.cdi.research.registration.presentation.RegistrationViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AccountRegistrationFragment : Fragment(R.layout.fragment_account_registration) {

    private val binding by viewBinding(FragmentAccountRegistrationBinding::bind)
    /**
     * ViewModelProvider with this fragment as owner scopes the view model to the fragment, so the
     * same instance is returned across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, RegisterViewModelFactory()).get(RegistrationViewModel::class.java)
    }

    private val adapter: RegisterFieldsAdapter by lazy {
        RegisterFieldsAdapter(
            afterEditing = { type ->
                viewModel.elementFinished(
                    type,
                    binding.acceptPrivacyPolicy.isChecked
                )
            },
            textChange = { value, type -> viewModel.textChanged(value, type) },
            showChooseDialog = { dialog -> dialog.show(childFragmentManager, dialog.javaClass.simpleName) }
        )
    }
    private val acceptPrivacyPolicy: PetDialogCheckBox by lazy { binding.acceptPrivacyPolicy }
    private val acceptPrivacyPolicyError: View by lazy { binding.errorAcceptPrivacyPolicy }
    private val openNextScreen: Button by lazy { binding.openNextScreen }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as RegistrationActivity).setTitle(R.string.registration_create_account_title)
        binding.registerFieldsRecyclerView.adapter = adapter

        lifecycleScope.launch {
            viewModel.fieldsStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    adapter.submitList(it)
                    // Scroll to the field that requests focus
                    val fieldPosition = it.indexOf(it.find { it.requestFocus })
                    binding.registerFieldsRecyclerView.layoutManager?.scrollToPosition(
                        fieldPosition
                    )
                }
        }

        lifecycleScope.launch {
            viewModel.registeredStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // Only a true value navigates; a false value is ignored.
                    if (it) {
                        val activity = (activity as RegistrationActivity)
                        val fragment = AddPetInfoFragment().apply {
                            // The same arguments as in the token check below, so both routes open
                            // the pet screen the same way.
                            arguments = bundleOf(REGISTER_KEY to true)
                        }
                        activity.replaceContent(fragment)
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.hideKeyboardStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    ScreenUtils.hideKeyboard(requireActivity())
                }
        }

        lifecycleScope.launch {
            viewModel.showWarningAboutBlockingCheckboxStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { acceptPrivacyPolicyError.visibility = View.VISIBLE }
        }

        lifecycleScope.launch {
            viewModel.errorWrapperStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { this@AccountRegistrationFragment.showSimpleErrorDialog(it) }
        }

        lifecycleScope.launch {
            viewModel.showProgressStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { (activity as RegistrationActivity).showProgress(it) }
        }

        // TextUtils.isEmpty treats both null and "" as empty, so any stored token skips this form.
        // This runs after the collectors above are launched.
        if (!TextUtils.isEmpty(UtilsProvider.preferences.token)) {
            val activity = (activity as RegistrationActivity)
            val fragment = AddPetInfoFragment().apply {
                arguments = bundleOf(REGISTER_KEY to true)
            }
            activity.replaceContent(fragment)
        }

        acceptPrivacyPolicy.setOnCheckedChangeListener { _, b ->
            viewModel.setCheckboxPrivacyChecked(b)
        }

        openNextScreen.setOnClickListener {
            // The outcome comes back asynchronously through registeredStream, showProgressStream
            // and errorWrapperStream rather than as a return value.
            viewModel.register()
        }

        lifecycleScope.launch {
            viewModel.addPetButtonEnableStream
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    // The button's enabled state comes only from the view model; nothing else in
                    // this fragment changes it.
                    openNextScreen.isEnabled = it
                }
        }

        binding.privacyPolicyButton.setOnClickListener {
            // The host activity is used as the Context for the explicit intent that opens the
            // privacy policy screen.
            startActivity(
                Intent(
                    activity,
                    PrivacyPolicyActivity::class.java
                )
            )
        }
    }
}
