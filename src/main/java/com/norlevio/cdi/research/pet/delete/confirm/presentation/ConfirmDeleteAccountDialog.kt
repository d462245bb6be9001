package com.norlevio.cdi.research.pet.delete.confirm.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.databinding.FragmentComposeViewBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConfirmDeleteAccountDialog : BottomSheetDialogFragment() {
    /**
     * Activity-scoped, so the deletion keeps running after this sheet is dismissed or recreated.
     */
    val viewModel: ConfirmDeleteAccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentComposeViewBinding.inflate(inflater, container, false)

        val root: ComposeView = binding.composeView
        // Disposes the composition with the fragment's view lifecycle rather than on window
        // detach, matching how fragment views are recreated.
        root.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        root.setContent {
            DialogContent(::dismiss, ::deleteAccount)
        }
        return binding.root
    }

    private fun deleteAccount() {
        viewModel.deleteAccount()
    }

    /**
     * Supplies the bottom sheet's style through the dialog theme.
     */
    override fun getTheme() = R.style.AppBottomSheetDialogTheme
}
