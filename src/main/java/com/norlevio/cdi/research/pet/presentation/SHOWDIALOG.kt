/*
 * Provides a pet screen state that hides the quality, appointment-date and sandglass views and
 * builds a blocking alert dialog with a fixed title and text.
 */
package com.norlevio.cdi.research.pet.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.databinding.DialogAlertBinding

data class SHOWDIALOG(val petId: String) : PetScreenState() {
    override val takeQualityViewVisibility: Int = View.GONE
    override val editAppointmentDateVisibility: Int = View.GONE
    override val sandglassVisability: Int = View.GONE

    /**
     * The dialog is built lazily, only when a Context is passed in, and show() runs before the
     * texts are set. Because setCancelable(false) is used, the dialog cannot be cancelled, and the
     * OK button dismisses it.
     */
    override fun dialogToShow(): (Context) -> AlertDialog = { context: Context ->
        val binding = DialogAlertBinding.inflate(LayoutInflater.from(context), null, false)
        val alertDialog: AlertDialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .show()

        binding.dialogTitle.setText(R.string.error_qol_not_completed_title)
        binding.description.setText(R.string.error_qol_not_completed_text)
        binding.ok.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog
    }
}
