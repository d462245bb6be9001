/*
 * Checks how PetScreenStateFactory.createState chooses a screen state from a Pet's flags and
 * appointment date. A StringCreator built on the names map returns a short word for each resource
 * id, with any parameter added after a space, so the expected texts read as "due 2030-01-02".
 * pet() builds a pet whose appointment is a given number of days from today, not editable, and
 * with its questionnaire neither available nor completed unless asked.
 */
package com.norlevio.cdi.research.pet.presentation

import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.utils.StringCreator
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class PetScreenStateFactoryTest {
    private val names = mapOf(
        R.string.main_view_qol_due_text to "due",
        R.string.main_view_qol_was_due_text to "was due",
        R.string.main_view_appointment_date_is_text to "date",
        R.string.modal_qol_availability_text to "available",
        R.string.modal_qol_not_available_text to "not available",
    )
    private val factory = PetScreenStateFactory(object : StringCreator {
        // getValue throws for any id that is missing from names, so a state that asks for another
        // string fails the test.
        override fun createString(id: Int) = names.getValue(id)
        override fun createString(id: Int, param: String) = "${names.getValue(id)} $param"
    })

    private fun pet(available: Boolean = false, completed: Boolean = false, editable: Boolean = false, days: Long = 10) = Pet(
        backendId = "7",
        isAssessmentAv = available,
        isAssessmentCompleted = completed,
        isAppointmentDateEditable = editable,
        appointmentDate = LocalDate.now().plusDays(days).toString(),
        dueDate = "2030-01-02",
    )

    @Test
    fun eachStateFromItsFlags() {
        val date = LocalDate.now().plusDays(10)
        // With a future date, editable gives BEFORE and not editable gives OVERDUE with the was
        // due and not available texts; a date one day back gives SHOWDIALOG, and available or
        // completed flags give ASSESSMENT or AFTER carrying the backend id.
        assertEquals(BEFORE("due 2030-01-02", "date $date", "available 2030-01-02"), factory.createState(pet(editable = true)))
        assertEquals(ASSESSMENT("7"), factory.createState(pet(available = true)))
        assertEquals(OVERDUE("was due 2030-01-02", "date $date", "not available 2030-01-02"), factory.createState(pet()))
        assertEquals(SHOWDIALOG("7"), factory.createState(pet(days = -1)))
        assertEquals(AFTER("7"), factory.createState(pet(completed = true)))
        // Without an appointment date there is nothing to miss yet.
        assertEquals(OVERDUE("was due 2030-01-02", "date ", "not available 2030-01-02"), factory.createState(pet().copy(appointmentDate = null)))
    }

    @Test
    fun firstMatchingBranchWins() {
        // The appointment day itself already counts as missed.
        assertEquals(SHOWDIALOG("7"), factory.createState(pet(days = 0)))
        // An editable date outranks a past one, an open questionnaire outranks an editable date,
        // and a completed one outranks everything.
        assertEquals(BEFORE::class, factory.createState(pet(editable = true, days = -3))::class)
        assertEquals(ASSESSMENT("7"), factory.createState(pet(available = true, editable = true, days = -3)))
        assertEquals(AFTER("7"), factory.createState(pet(completed = true, available = true, editable = true, days = -3)))
    }
}
