/*
 * Describes the pet screen once the quality-of-life assessment is completed, which is the only
 * case in which the factory returns it. The take-assessment view stays visible with a view-results
 * label, and the appointment-date editor is hidden.
 */
package com.norlevio.cdi.research.pet.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.view.BaseActivity
import com.norlevio.cdi.studies.qualityoflife.result.QualityOfLifeResultFragment
import com.norlevio.cdi.studies.qualityoflife.result.PET_ID_KEY

data class AFTER(private val petId: String) : PetScreenState() {
    override val takeQualityViewVisibility = View.VISIBLE
    override val takeQualityViewText: Int = R.string.qol_view_results_label
    override val editAppointmentDateVisibility = View.GONE
    /**
     * The request code is ignored. The host activity must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    override val qualityOfLifeAction: (Fragment, Int) -> Unit = { fragment: Fragment, _: Int ->

        val actHost =
            fragment.requireActivity() as BaseActivity
        val qolResultFragment = QualityOfLifeResultFragment().apply {
            arguments = Bundle().apply {
                // The pet id reaches the result fragment only through its arguments, under the
                // PET_ID_KEY imported from the result package.
                putString(PET_ID_KEY, petId)
            }
        }
        actHost.replaceContent(
            qolResultFragment,
            QualityOfLifeResultFragment::class.java.name, true
        )
    }
}
