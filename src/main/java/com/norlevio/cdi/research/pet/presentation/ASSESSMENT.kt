/*
 * Describes a pet whose assessment is available but not completed. Both the take-assessment view
 * and the appointment-date view are visible, and the date label uses the view-only string instead
 * of the base class's edit string.
 */
package com.norlevio.cdi.research.pet.presentation

import android.view.View
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.R
import com.norlevio.cdi.studies.qualityoflife.QualityOfLifeActivity

data class ASSESSMENT(private val petId: String) : PetScreenState() {
    override val editAppointmentDateVisibility = View.VISIBLE
    override val takeQualityViewVisibility = View.VISIBLE
    /**
     * The caller's request code is passed through unchanged, so the fragment's onActivityResult
     * can match what the activity returns.
     */
    override val qualityOfLifeAction: (Fragment, Int) -> Unit = { fragment: Fragment, requestCode: Int ->
        fragment.startActivityForResult(
            QualityOfLifeActivity.newIntent(
                fragment.requireActivity(),
                petId
            ),
            requestCode
        )
    }

    override val editAppointmentDateText: Int = R.string.clinic_appointment_date_view
}
