/*
 * Sealed base for the pet screen's display states. Each subclass overrides only what differs from
 * these defaults. The screen reads visibilities, label resources and the action from whichever
 * state the factory returned.
 */
package com.norlevio.cdi.research.pet.presentation

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.norlevio.cdi.research.R

sealed class PetScreenState {
    open val qolSubtitle: String? = null
    open val editClinicSubtitle: String? = null
    /**
     * Visibility follows presence: null gives GONE, and any string, even an empty one, gives
     * VISIBLE.
     */
    val editClinicSubtitleVisibility: Int get() = editClinicSubtitle?.let { View.VISIBLE } ?: View.GONE
    val qolSubtitleVisibility: Int get() = qolSubtitle?.let { View.VISIBLE } ?: View.GONE
    open val qolActiviated: Boolean = false

    open val takeQualityViewText: Int = R.string.take_qol_assessment
    /**
     * The default action ignores both the fragment and the request code.
     */
    open val qualityOfLifeAction: (Fragment, Int) -> Unit = { _, _ -> }

    open val sandglassVisability = View.GONE
    open val editAppointmentDateText: Int = R.string.clinic_appointment_date_edit
    abstract val editAppointmentDateVisibility: Int
    abstract val takeQualityViewVisibility: Int
    open fun dialogToShow(): ((Context) -> AlertDialog)? {
        return null
    }
}
