package com.norlevio.cdi.research.addpet.addbreed.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding
import com.norlevio.cdi.research.registration.RegistrationActivity
import com.norlevio.cdi.research.studies.StudiesActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddBreedFragment : Hilt_AddBreedFragment(R.layout.fragment_compose_view) {

    companion object {
        const val BUNDLE_KEY = "ADD_BREED_BUNDLE_KEY"
        const val REQUEST_KEY = "ADD_BREED_REQUEST_KEY"
    }

    private val viewModel: AddBreedViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, so the title is set again when this fragment returns from
        // the back stack.
        setToolbarTitle()
        val binding = FragmentComposeViewBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is disposed when the fragment's view is destroyed, not when the
            // fragment is, so it never outlives its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AddBreedContent(
                    viewModel.breedsStateFlow.collectAsState().value,
                    {
                        // The result must be set before popping, so the listener under REQUEST_KEY
                        // receives the chosen breed under BUNDLE_KEY.
                        setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to it))
                        parentFragmentManager.popBackStack()
                    },
                    viewModel::filter
                )
            }
        }
        return binding.root
    }

    private fun setToolbarTitle() {
        // Any other host activity keeps its current title.
        when (val activity = activity) {
            is StudiesActivity -> {
                activity.title_2.setText(R.string.add_breed)
            }
            is RegistrationActivity -> {
                activity.setTitle(R.string.add_breed)
            }
        }
    }
}
