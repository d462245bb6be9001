/*
 * Shows a study overview screen with HTML-formatted text and only lets the user continue to the
 * pet form once the consent checkbox has set the view model's state. Checkbox changes go to the
 * view model through changeCurrentState, and the button's enabled flag follows the view model's
 * stream. The button swaps this screen for an AddPetFragment, marked as registration when this
 * fragment's argument asks for it.
 */
package com.norlevio.cdi.research.petinfo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.addpet.presentation.AddPetFragment
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.utils.extensions.fromHtml
import com.norlevio.cdi.research.core.view.BasicActivity
import com.norlevio.cdi.research.databinding.FragmentPetInfoBinding
import com.norlevio.cdi.research.petinfo.presentation.AddPetDialogInfoFactory
import com.norlevio.cdi.research.petinfo.presentation.AddPetDialogInfoViewModel
import kotlinx.coroutines.launch

/**
 * Argument key read by openRegisterPet; a missing bundle or key gives false.
 */
const val REGISTER_KEY = "fromRegister"

class AddPetInfoFragment : Fragment(R.layout.fragment_pet_info) {

	private val viewModel: AddPetDialogInfoViewModel by lazy {
		ViewModelProvider(
			owner = this,
			factory = AddPetDialogInfoFactory(UtilsProvider.coroutineUtils)
		)[AddPetDialogInfoViewModel::class.java]
	}

	private val binding: FragmentPetInfoBinding by viewBinding(FragmentPetInfoBinding::bind)

	private val openRegisterPet: Boolean by lazy {
		arguments?.getBoolean(REGISTER_KEY, false) ?: false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(activity as BasicActivity).run {
			setTitle(getString(R.string.study_overview_navigation_title))
			showBackButton(true)
		}
		binding.run {
			studysubTitle.fromHtml(R.string.study_overview_header_android)
			squareSubtitle.fromHtml(R.string.study_overview_first_description_android)
			square2Subtitle.fromHtml(R.string.study_overview_second_description_android)
			firstParagraph.fromHtml(R.string.study_overview_first_paragraph_android)
			secondParagraph.fromHtml(R.string.study_overview_second_paragraph_android)
			thirdParagraph.fromHtml(R.string.study_overview_third_paragraph_android)
			fourthParagraph.fromHtml(R.string.study_overview_fourth_paragraph_android)
		}
		// flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
		// collection on return.
		lifecycleScope.launch {
			viewModel.shouldBeEnableGoNextStream
				.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
				.collect {
					binding.buttonGoToPet.isEnabled = it
				}
		}
		binding.acceptSurvey.setOnCheckedChangeListener { _, isChecked ->
			viewModel.changeCurrentState(isChecked)
		}
		binding.buttonGoToPet.setOnClickListener {
			// The pop is queued ahead of the replace transaction, so the current top back stack
			// entry is dropped before the pet form is added.
			activity?.supportFragmentManager?.popBackStack()
			activity?.supportFragmentManager?.beginTransaction()?.apply {
				val registerPetFragment = AddPetFragment().also {
					if (openRegisterPet) {
						it.arguments = Bundle().apply {
							// Set only when openRegisterPet is true; otherwise AddPetFragment gets
							// no arguments.
							putBoolean(AddPetFragment.IS_REGISTRATION, true)
						}
					}
				}
				replace(R.id.content, registerPetFragment)
					.addToBackStack(registerPetFragment::class.java.simpleName)
				commit()
			}
		}
	}

	/**
	 * onViewCreated runs only when the view is built, so title and back button are applied again
	 * on every resume.
	 */
	override fun onResume() {
		super.onResume()
		(activity as BasicActivity).run {
			setTitle(getString(R.string.study_overview_navigation_title))
			showBackButton(true)
		}
	}
}
