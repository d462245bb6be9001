/*
 * Maps a Pet to exactly one PetScreenState by testing branches in a fixed order: BEFORE for an
 * editable date, then ASSESSMENT when one is available, then the dialog case, then OVERDUE, then
 * AFTER. Earlier checks take precedence over later ones. Texts go through StringCreator, and a
 * missing due or appointment date is replaced by an empty string.
 */
package com.norlevio.cdi.research.pet.presentation

import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.StringCreator
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// True when no assessment is available or completed and the appointment date is today or already past.
private fun shouldShowDialog(pet: Pet): Boolean =
    pet.run {
        // appointmentDate must parse as yyyy-MM-dd here, or the parse throws; a pet without one
        // shows no dialog.
        if (!isAssessmentAv && !isAssessmentCompleted && appointmentDate != null) {
            val assessmentAvailableAge = LocalDate.from(
                DateTimeFormatter.ofPattern("yyyy-MM-dd").parse(pet.appointmentDate)
            )
            // Today or any earlier day gives true, while tomorrow gives false.
            assessmentAvailableAge.isEqual(LocalDate.now()) || assessmentAvailableAge.isBefore(
                LocalDate.now()
            )
        } else {
            false
        }
    }

class PetScreenStateFactory(private val stringCreator: StringCreator) {

    /**
     * Example: a pet with both assessment flags false and an editable date gets BEFORE even if its
     * date has passed, because this branch runs before shouldShowDialog.
     */
    fun createState(pet: Pet): PetScreenState =
        if (!pet.isAssessmentAv && !pet.isAssessmentCompleted && pet.isAppointmentDateEditable) {
            BEFORE(
                stringCreator.createString(R.string.main_view_qol_due_text, pet.dueDate ?: ""),
                stringCreator.createString(
                    R.string.main_view_appointment_date_is_text,
                    pet.appointmentDate ?: ""
                ),
                stringCreator.createString(R.string.modal_qol_availability_text, pet.dueDate ?: "")
            )
        } else if (pet.isAssessmentAv && !pet.isAssessmentCompleted) {
            // With the editable case excluded, availability without completion wins over any date
            // checks.
            ASSESSMENT(pet.backendId)
        } else if (shouldShowDialog(pet)) {
            // Reached only when the assessment is neither available nor completed, the date is not
            // editable, and the date is today or past.
            SHOWDIALOG(pet.backendId)
        } else if (!pet.isAssessmentAv && !pet.isAssessmentCompleted) {
            // Same flags as the dialog case, but the appointment date is null or still in the
            // future.
            OVERDUE(
                stringCreator.createString(R.string.main_view_qol_was_due_text, pet.dueDate ?: ""),
                stringCreator.createString(
                    R.string.main_view_appointment_date_is_text,
                    pet.appointmentDate ?: ""
                ),
                stringCreator.createString(R.string.modal_qol_not_available_text, pet.dueDate ?: "")
            )
        } else {
            // Reaching here means isAssessmentCompleted is true, because every incomplete
            // combination is caught above.
            AFTER(pet.backendId)
        }
}
