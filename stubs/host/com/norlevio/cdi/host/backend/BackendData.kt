// The backend's stand-in for tests and the start example: its data files and in-memory records (see BackendStandIn.kt).
package com.norlevio.cdi.host.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.time.Instant
import java.time.LocalDate

/** One breed of `/backend/breeds.json`, in the keys the app's Breed model reads. */
data class BreedRecord(
    val id: Int,
    val name: String,
    val size: String?,
    val species: String?,
    val resourceUri: String?,
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("size", size)
        addProperty("species", species)
        addProperty("resource_uri", resourceUri)
    }
}

/** One answer of a question; [points] is the stand-in's scoring weight, never served. */
data class QuizAnswer(val id: Int, val answer: String, val vetmetricaId: String?, val points: Int)

/**
 * One question of `/backend/questions.json`: the keys Question/QuestionAnswer/QuestionType read,
 * plus `domain` (1..4, which score it counts towards) and each answer's `points`, never served.
 */
data class QuizQuestion(
    val id: Int,
    val vetmetricaId: String,
    val definition: String?,
    val type: String,
    val order: Int,
    val question: String,
    val anchorMin: String,
    val anchorMax: String,
    val domain: Int,
    val answers: List<QuizAnswer>,
) {
    val maxPoints: Int get() = answers.maxOf { it.points }

    /** The served shape: only the keys the app's Question model reads. */
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("id", id)
        addProperty("vetmetrica_id", vetmetricaId)
        addProperty("definition", definition)
        addProperty("type", type)
        addProperty("order", order)
        addProperty("question", question)
        addProperty("anchor_min", anchorMin)
        addProperty("anchor_max", anchorMax)
        add("answers", JsonArray().apply {
            answers.forEach { a ->
                add(JsonObject().apply {
                    addProperty("id", a.id)
                    addProperty("answer", a.answer)
                    addProperty("vetmetrica_id", a.vetmetricaId)
                })
            }
        })
    }
}

/** Loads and checks the two data files from the class path (`/backend/...`). */
internal object BackendDataFiles {
    private fun read(path: String): JsonElement {
        val stream = BackendDataFiles::class.java.getResourceAsStream(path)
            ?: error("Backend stand-in data file $path is not on the class path")
        return InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it) }
    }

    private fun JsonObject.string(key: String): String? =
        get(key)?.takeUnless { it.isJsonNull }?.asString

    fun loadBreeds(path: String = "/backend/breeds.json"): List<BreedRecord> =
        read(path).asJsonArray.map { e ->
            val o = e.asJsonObject
            BreedRecord(
                id = o.get("id").asInt,
                name = o.get("name").asString,
                size = o.string("size"),
                species = o.string("species"),
                resourceUri = o.string("resource_uri"),
            )
        }.sortedBy { it.name.lowercase() }.also { breeds ->
            require(breeds.map { it.id }.toSet().size == breeds.size) { "$path: duplicate breed id" }
        }

    fun loadQuestions(path: String = "/backend/questions.json"): List<QuizQuestion> {
        val questions = read(path).asJsonArray.map { e ->
            val o = e.asJsonObject
            QuizQuestion(
                id = o.get("id").asInt,
                vetmetricaId = o.get("vetmetrica_id").asString,
                definition = o.string("definition"),
                type = o.get("type").asString,
                order = o.get("order").asInt,
                question = o.get("question").asString,
                anchorMin = o.string("anchor_min") ?: "",
                anchorMax = o.string("anchor_max") ?: "",
                domain = o.get("domain").asInt,
                answers = o.getAsJsonArray("answers").map { ae ->
                    val a = ae.asJsonObject
                    QuizAnswer(
                        id = a.get("id").asInt,
                        answer = a.get("answer").asString,
                        vetmetricaId = a.string("vetmetrica_id"),
                        points = a.get("points").asInt,
                    )
                },
            )
        }.sortedBy { it.order }
        require(questions.all { it.type == "slider" || it.type == "text_choice" }) { "$path: unknown type" }
        require(questions.all { it.domain in 1..SCORE_COUNT && it.answers.isNotEmpty() }) {
            "$path: every question needs a domain 1..$SCORE_COUNT and answers"
        }
        require(questions.map { it.id }.toSet().size == questions.size) { "$path: duplicate question id" }
        require((1..SCORE_COUNT).all { d -> questions.any { it.domain == d && it.maxPoints > 0 } }) {
            "$path: every score needs a question"
        }
        val trigger = questions.indexOfFirst { it.vetmetricaId == SKIP_TRIGGER_QUESTION }
        require(trigger in 0 until questions.size - 1) {
            "$path: the skip rule's question '$SKIP_TRIGGER_QUESTION' must exist and have a follow-up"
        }
        return questions
    }
}

/** An answer as uploaded and stored: the keys of the app's Answer model. */
data class StoredAnswer(
    val questionId: Int,
    val vetmetricaId: String,
    val answerId: Int,
    val answerVetmetricaId: String?,
)

/** One scored questionnaire: four scores 0..70 and the contact-the-vet flag. */
data class ScoredResult(
    val id: Int,
    val scores: List<Double>,
    val contactVet: Boolean,
    val scoredAt: Instant,
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("id", id)
        addProperty("contact_vet", contactVet)
        scores.forEachIndexed { i, s -> addProperty("score${i + 1}", s) }
    }
}

/** The current cycle's uploaded answers, and their result once scored. */
internal class Submission(val answers: List<StoredAnswer>, val uploadedAt: Instant) {
    var polls: Int = 0
    var result: ScoredResult? = null
}

internal class PetRecord(
    val id: String,
    var name: String,
    var breedId: Int,
    var gender: String,
    var neutered: String,
    var birthDay: LocalDate,
    var weight: Double,
    var appointmentDate: LocalDate,
) {
    /** Answers of the current cycle; null until the questionnaire is uploaded. */
    var submission: Submission? = null

    /** Every scored result, oldest first (earlier results, then the current one once scored). */
    val results = mutableListOf<ScoredResult>()
}

internal class AccountRecord(
    val email: String,
    var apiKey: String,
    val studyCode: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val clinicName: String,
) {
    val pets = LinkedHashMap<String, PetRecord>()
    val deviceTokens = LinkedHashMap<String, String>() // device_id -> api_type
}

/** What a test reads back about an account. */
data class AccountSnapshot(
    val email: String,
    val apiKey: String,
    /** The header value the app sends for this account: `ApiKey email:api_key`. */
    val authorization: String,
    val studyCode: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val clinicName: String,
    val petIds: List<String>,
    val deviceTokens: List<String>,
)

/** What a test reads back about a pet, including the flags the stand-in derived for today. */
data class PetSnapshot(
    val id: String,
    val name: String,
    val breedId: Int,
    val gender: String,
    val neutered: String,
    val birthDay: LocalDate,
    val weight: Double,
    val appointmentDate: LocalDate,
    val qolDueDate: LocalDate,
    val vetmetricaProgress: String,
    val isQolAssessmentAvailable: Boolean,
    val isQolCompleted: Boolean,
    val isAppointmentDateEditable: Boolean,
    /** The PetScreenState the app's PetScreenStateFactory picks for these flags. */
    val state: PetState,
    val answers: List<StoredAnswer>,
    val results: List<ScoredResult>,
)

/** A recorded request: method, path, and the status the stand-in answered. */
data class RecordedRequest(val method: String, val path: String, val status: Int)
