/*
 * Describes a pet with no assessment available or completed whose appointment date is still
 * editable. Because the two subtitle texts are non-null, the base class makes both subtitle views
 * visible. The state counts as activated, and its action only explains the situation in an alert.
 */
package com.norlevio.cdi.research.pet.presentation

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.core.databinding.DialogAlertBinding

data class BEFORE(override val qolSubtitle: String, override val editClinicSubtitle: String, val dialogText: String = "") : PetScreenState() {
    override val qolActiviated = true
    override val editAppointmentDateVisibility = View.VISIBLE
    override val takeQualityViewVisibility = View.VISIBLE
    /**
     * The request code is ignored. Because setCancelable(false) is set, OK is the only way to
     * close the dialog, and an empty dialogText leaves its body blank.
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
            dialog.dismiss()
        }
    }
}
