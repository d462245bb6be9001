/*
 * Describes a pet with no assessment available or completed, a date that cannot be edited, and no
 * dialog case. It behaves like BEFORE, and only the texts the factory passes in differ.
 */
package com.norlevio.cdi.research.pet.presentation

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.core.databinding.DialogAlertBinding

data class OVERDUE(
    override val qolSubtitle: String,
    override val editClinicSubtitle: String,
    val dialogText: String = ""
) : PetScreenState() {
    override val qolActiviated = true
    override val editAppointmentDateVisibility = View.VISIBLE
    override val takeQualityViewVisibility = View.VISIBLE

    /**
     * The dialog is built in the fragment's context, so the fragment must be attached; otherwise
     * requireContext throws IllegalStateException.
     */
    override val qualityOfLifeAction: (Fragment, Int) -> Unit = { fragment: Fragment, _: Int ->
        val binding = DialogAlertBinding.inflate(LayoutInflater.from(fragment.requireContext()), null, false)
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setView(binding.root)
            .setCancelable(false)
            .show()
        binding.description.text = dialogText
        binding.dialogTitle.visibility = View.GONE
        binding.ok.setOnClickListener {
            // Dismissing from OK is the only exit, because setCancelable(false) blocks back
            // presses and outside taps.
            dialog.dismiss()
        }
    }
}
