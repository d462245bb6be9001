// The backend's stand-in for tests and the start example: its rules (pet timeline, scoring, validation; see BackendStandIn.kt).
package com.norlevio.cdi.host.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlin.math.roundToLong

const val SCORE_COUNT = 4
const val SCORE_MAX = 70.0

/** The app's skip rule (QualityOfLifeViewModel): a "Yes" to question "2" drops the next question. */
const val SKIP_TRIGGER_QUESTION = "2"
const val SKIP_TRIGGER_ANSWER = "Yes"

/** The five states the app's PetScreenStateFactory chooses from. */
enum class PetState { BEFORE, ASSESSMENT, AFTER, OVERDUE, SHOWDIALOG }

/** A refusal: HTTP [status] with `{"message": ..., "errors": [{"field": ..., "message": ...}]}`. */
class ApiError(
    val status: Int,
    override val message: String,
    val errors: List<Pair<String, String>> = emptyList(),
) : RuntimeException(message) {
    companion object {
        /** 400 from field errors; the top-level message joins the field messages. */
        fun fields(errors: List<Pair<String, String>>) =
            ApiError(400, errors.joinToString("\n") { it.second }, errors)

        fun field(field: String, message: String) = fields(listOf(field to message))
    }
}

/**
 * THE one place where a pet's flags come from its dates and questionnaire state.
 *
 * With A = appointment_date, T = today (in the client's time zone):
 *  - qol_due_date = A - 7 days: the questionnaire opens on that day.
 *  - is_qol_completed = answers were uploaded (the current cycle has a submission).
 *  - is_qol_assessment_available = not completed and A - 7 <= T < A - 2
 *    (it closes two days before the appointment, so the clinic has the scores in time).
 *  - is_appointment_date_editable = not completed and T < A - 7 (until the questionnaire opens).
 *  - vetmetrica_progress = "N" no answers, "I" uploaded and being scored, "D" scored.
 *
 * Which gives, through the app's PetScreenStateFactory (first match wins):
 *  - A >= T + 8, not completed          -> BEFORE     (editable)
 *  - T + 3 <= A <= T + 7, not completed -> ASSESSMENT (available)
 *  - A in T + 1 .. T + 2, not completed -> OVERDUE    (closed, appointment still ahead)
 *  - A <= T, not completed              -> SHOWDIALOG (appointment reached without answers)
 *  - completed                          -> AFTER
 * A new appointment date (POST or PATCH) must be >= T + 5, so a fresh pet is BEFORE or ASSESSMENT.
 */
object PetTimeline {
    const val QOL_OPENS_DAYS_BEFORE = 7L
    const val QOL_CLOSES_DAYS_BEFORE = 2L
    const val MIN_APPOINTMENT_LEAD_DAYS = 5L
    const val MAX_APPOINTMENT_LEAD_DAYS = 365L

    data class Flags(
        val qolDueDate: LocalDate,
        val completed: Boolean,
        val available: Boolean,
        val editable: Boolean,
        val progress: String,
    ) {
        /** Mirrors PetScreenStateFactory.createState's branch order. */
        fun screenState(appointmentDate: LocalDate, today: LocalDate): PetState = when {
            !available && !completed && editable -> PetState.BEFORE
            available && !completed -> PetState.ASSESSMENT
            !available && !completed && !appointmentDate.isAfter(today) -> PetState.SHOWDIALOG
            !available && !completed -> PetState.OVERDUE
            else -> PetState.AFTER
        }
    }

    fun qolDueDate(appointmentDate: LocalDate): LocalDate = appointmentDate.minusDays(QOL_OPENS_DAYS_BEFORE)

    fun earliestAppointmentDate(today: LocalDate): LocalDate = today.plusDays(MIN_APPOINTMENT_LEAD_DAYS)

    internal fun flags(pet: PetRecord, today: LocalDate): Flags {
        val a = pet.appointmentDate
        val due = qolDueDate(a)
        val sub = pet.submission
        val completed = sub != null
        val available = !completed && !today.isBefore(due) && today.isBefore(a.minusDays(QOL_CLOSES_DAYS_BEFORE))
        val editable = !completed && today.isBefore(due)
        val progress = when {
            sub == null -> "N"
            sub.result == null -> "I"
            else -> "D"
        }
        return Flags(due, completed, available, editable, progress)
    }

    /** An appointment date that puts a not-yet-answered pet in [state] today (AFTER: any date). */
    fun appointmentDateFor(state: PetState, today: LocalDate): LocalDate = when (state) {
        PetState.BEFORE -> today.plusDays(30)
        PetState.ASSESSMENT -> today.plusDays(5)
        PetState.OVERDUE -> today.plusDays(1)
        PetState.SHOWDIALOG -> today.minusDays(1)
        PetState.AFTER -> today.plusDays(5)
    }
}

/**
 * Scoring: each question counts towards one of four scores (its `domain` in questions.json:
 * 1 energetic & enthusiastic, 2 happy & content, 3 active & comfortable, 4 calm & relaxed, the
 * order of QolResultMapper's score1..score4). Each answer carries `points` (0 = worst); scoreN =
 * 70 x (sum of points of the answered questions of domain N) / (sum of their maximum points),
 * rounded to one decimal (70 is the top of NorlevioQualityOfLifeProgressBar's scale). A question
 * dropped by the skip rule counts for nothing. contact_vet is true when any score is below 28
 * (40 % of the scale) or fell by 14 or more (20 % of the scale) since the previous result.
 */
object Scoring {
    const val CONTACT_VET_BELOW = 28.0
    const val CONTACT_VET_DROP = 14.0

    fun scores(answers: List<StoredAnswer>, questions: List<QuizQuestion>): List<Double> {
        val byId = questions.associateBy { it.id }
        return (1..SCORE_COUNT).map { domain ->
            var got = 0
            var max = 0
            answers.forEach { a ->
                val q = byId[a.questionId] ?: return@forEach
                if (q.domain != domain) return@forEach
                got += q.answers.first { it.id == a.answerId }.points
                max += q.maxPoints
            }
            if (max == 0) 0.0 else ((SCORE_MAX * got / max) * 10).roundToLong() / 10.0
        }
    }

    fun contactVet(scores: List<Double>, previous: ScoredResult?): Boolean =
        scores.any { it < CONTACT_VET_BELOW } ||
            (previous != null && scores.indices.any { previous.scores[it] - scores[it] >= CONTACT_VET_DROP })
}

/** Field validation shared by the endpoints; every refusal is an [ApiError]. */
internal object Validation {
    private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    private val STUDY_CODE = Regex("^[A-Za-z0-9_-]{3,32}$")
    private val PHONE = Regex("^\\+?[0-9 ().-]+$")

    const val REQUIRED = "This field is required."

    fun format(date: LocalDate): String = DATE.format(date)

    /** The text of [key]: null when absent or JSON null; refuses non-text values. */
    fun text(o: JsonObject, key: String, errors: MutableList<Pair<String, String>>): String? {
        val e: JsonElement = o.get(key)?.takeUnless { it.isJsonNull } ?: return null
        if (!e.isJsonPrimitive) {
            errors += key to "Must be text."
            return null
        }
        return e.asString
    }

    fun requiredText(
        o: JsonObject, key: String, maxLength: Int, errors: MutableList<Pair<String, String>>,
    ): String? {
        val before = errors.size
        val v = text(o, key, errors)?.trim()
        if (errors.size > before) return null
        if (v.isNullOrEmpty()) {
            errors += key to REQUIRED
            return null
        }
        if (v.length > maxLength) {
            errors += key to "Use at most $maxLength characters."
            return null
        }
        return v
    }

    fun number(o: JsonObject, key: String, errors: MutableList<Pair<String, String>>, missing: String): Double? {
        val e = o.get(key)?.takeUnless { it.isJsonNull }
        if (e == null) {
            errors += key to missing
            return null
        }
        val v = if (e.isJsonPrimitive) e.asString.trim().toDoubleOrNull() else null
        if (v == null || v.isNaN() || v.isInfinite()) {
            errors += key to "Enter a number."
            return null
        }
        return v
    }

    fun date(o: JsonObject, key: String, errors: MutableList<Pair<String, String>>): LocalDate? {
        val before = errors.size
        val v = text(o, key, errors)?.trim()
        if (errors.size > before) return null
        if (v.isNullOrEmpty()) {
            errors += key to REQUIRED
            return null
        }
        return try {
            LocalDate.parse(v, DATE)
        } catch (e: DateTimeParseException) {
            errors += key to "Enter a date as YYYY-MM-DD."
            null
        }
    }

    fun studyCode(v: String, errors: MutableList<Pair<String, String>>) {
        if (!STUDY_CODE.matches(v)) {
            errors += "study_code" to "Enter a valid study code: 3 to 32 letters, digits, '-' or '_'."
        }
    }

    fun email(v: String, errors: MutableList<Pair<String, String>>): Boolean {
        if (!EMAIL.matches(v)) {
            errors += "email" to "Enter a valid e-mail address."
            return false
        }
        return true
    }

    fun phone(v: String, errors: MutableList<Pair<String, String>>) {
        val digits = v.count { it.isDigit() }
        if (!PHONE.matches(v) || digits !in 6..15) {
            errors += "phone" to "Enter a valid phone number: 6 to 15 digits, optionally starting with +."
        }
    }

    /** A new clinic appointment date: from today + 5 days to today + 365 days. */
    fun appointmentDate(d: LocalDate, today: LocalDate, errors: MutableList<Pair<String, String>>) {
        val earliest = PetTimeline.earliestAppointmentDate(today)
        val latest = today.plusDays(PetTimeline.MAX_APPOINTMENT_LEAD_DAYS)
        if (d.isBefore(earliest)) {
            errors += "appointment_date" to
                "The clinic appointment must be at least ${PetTimeline.MIN_APPOINTMENT_LEAD_DAYS} days ahead: choose ${format(earliest)} or later."
        } else if (d.isAfter(latest)) {
            errors += "appointment_date" to "The clinic appointment must be within a year: choose ${format(latest)} or earlier."
        }
    }
}
