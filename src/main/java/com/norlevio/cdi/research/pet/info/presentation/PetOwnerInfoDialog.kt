package com.norlevio.cdi.research.pet.info.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding

class PetOwnerInfoDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(FragmentComposeViewBinding.inflate(inflater, container, false)) {
            // Disposes the composition with the fragment's view, not the fragment, so it isn't
            // kept after the view is destroyed.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                // Remembered so recompositions reuse one dismiss reference instead of a new one.
                DialogContent(remember(this@PetOwnerInfoDialog) { this@PetOwnerInfoDialog::dismiss })
            }
            return root
        }
    }
}
