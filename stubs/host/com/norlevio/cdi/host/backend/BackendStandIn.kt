// The backend's stand-in for tests and the start example: `val url = BackendStandIn().start()` serves https://www.vetportal.example/'s API on loopback.
package com.norlevio.cdi.host.backend

/*
 * What it stands in for: the research backend the app's Retrofit interfaces call (ApiService,
 * RegisterApi, LoadPetsApi, ChangeAppointmentDateApi, LoadQolResultApi). One JDK HttpServer on
 * 127.0.0.1, state in memory, data files /backend/breeds.json and /backend/questions.json.
 *
 * Derived from the app's code:
 *  - Paths are relative to the base URL (ends with '/'), matched exactly as the app calls them,
 *    trailing slash included; anything else is 404, a known path with another method 405.
 *  - Auth: every endpoint but register needs `Authorization: ApiKey <email>:<api_key>`
 *    (PetDialogApiClient's network interceptor); otherwise 401.
 *  - Refusals: `{"message": "...", "errors": [{"field": "...", "message": "..."}]}`, the shape
 *    NorlevioError.parseError / NorlevioErrorHandler (register: study_code, first_name,
 *    last_name, phone, email, clinic_name) and toPetDialogError (add pet: name, breed, gender,
 *    is_neutered, birth_day, weight, appointment_date) read; "message" joins the field messages,
 *    which HttpExceptionWrapperProducer shows for non-401/403/500 codes.
 *  - Bodies are plain JSON (no "content" envelope); Pet keys per core/model/Pet.kt, with "id" a
 *    string; the client's own keys (internalId, flags, progress) are ignored on input.
 *  - Every response carries Cache-Control: no-store (the app's OkHttp client has a disk cache).
 *
 * Endpoints (all JSON):
 *  POST  research/api/v1/register/                          -> 201 {"api_key"}
 *  GET   research/api/v1/pets/                              -> 200 [Pet]
 *  POST  research/api/v1/pets/                              -> 201 Pet
 *  GET   research/api/v1/pets/{id}/                         -> 200 Pet
 *  PATCH research/api/v1/pets/{id}/  {"appointment_date"}   -> 200 Pet
 *  GET   research/api/v1/species/dog/breeds/                -> 200 [Breed]
 *  GET   research/api/v1/pets/{id}/quality-of-life/quiz/    -> 200 [Question]
 *  POST  research/api/v1/pets/{id}/quality-of-life/quiz/ {"answers": [Answer]} -> 201
 *  GET   research/api/v1/pets/{id}/quality-of-life/quiz-result/ -> 200 NetworkQolResult
 *  GET   api/v3/pet/{id}/vetmetrica-quiz-result/            -> same (ApiService declares it too)
 *  POST  research/api/v1/notifications/devices/ {"device_id","api_type"} -> 201
 *  POST  research/api/v1/delete-account/                    -> 200, account forgotten
 *  GET   research/api/v1/legal-info/  (no auth)             -> 200 text/html, the privacy policy
 *
 * Pet flags: derived in one place, PetTimeline (BackendRules.kt), from the appointment date,
 * today and whether answers were uploaded: the questionnaire opens 7 days before the appointment
 * (qol_due_date) and closes 2 days before it; the date is editable until it opens. So A >= T+8 is
 * BEFORE, T+3..T+7 ASSESSMENT, T+1..T+2 OVERDUE, <= T SHOWDIALOG, answered AFTER.
 *
 * Scoring (Scoring in BackendRules.kt): scoreN = 70 x points / max points over the answered
 * questions of domain N (questions.json), one decimal; contact_vet when a score < 28 or dropped
 * by >= 14 since the previous result. A result is "D" once it was polled [scoringPolls] times and
 * [scoringDelay] passed since upload; until then vetmetrica_progress is "I".
 */

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class BackendStandIn {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val random = SecureRandom()
    private val lock = Any()

    private val breeds: List<BreedRecord> = BackendDataFiles.loadBreeds()
    private val questions: List<QuizQuestion> = BackendDataFiles.loadQuestions()

    private val accounts = LinkedHashMap<String, AccountRecord>() // lower-cased e-mail -> account
    private var nextPetId = 101
    private var nextResultId = 1
    private val requestLog = mutableListOf<RecordedRequest>()

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    // ---------------------------------------------------------------- host-side controls

    /** The stand-in's clock; "today" is its date in the client's Client-Timezone (else the clock's zone). */
    @Volatile
    var clock: Clock = Clock.systemDefaultZone()

    /** How many quiz-result requests answer "I" after an upload before the result is "D". */
    @Volatile
    var scoringPolls: Int = 1

    /** The least time between upload and the result being "D" (both conditions must hold). */
    @Volatile
    var scoringDelay: Duration = Duration.ZERO

    /** The base URL, `http://127.0.0.1:<port>/`, once started. */
    var baseUrl: String? = null
        private set

    // ---------------------------------------------------------------- lifecycle

    /** Starts on a free loopback port (once) and returns the base URL the app should use. */
    fun start(): String = synchronized(lock) {
        baseUrl?.let { return it }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val ex = Executors.newFixedThreadPool(4) { r ->
            Thread(r, "backend-stand-in").apply { isDaemon = true }
        }
        s.executor = ex
        s.createContext("/") { exchange -> handle(exchange) }
        s.start()
        server = s
        executor = ex
        "http://127.0.0.1:${s.address.port}/".also { baseUrl = it }
    }

    fun stop() {
        val s: HttpServer?
        val ex: ExecutorService?
        synchronized(lock) {
            s = server
            ex = executor
            server = null
            executor = null
            baseUrl = null
        }
        s?.stop(0)
        ex?.shutdownNow()
        ex?.awaitTermination(5, TimeUnit.SECONDS)
    }

    // ---------------------------------------------------------------- host-side API

    /** Creates an account as register would (same validation) and returns what was stored. */
    fun seedAccount(
        email: String,
        firstName: String = "Test",
        lastName: String = "Owner",
        phone: String = "+44 20 7946 0000",
        clinicName: String = "Stand-in Clinic",
        studyCode: String = "STUDY-1",
    ): AccountSnapshot = synchronized(lock) {
        val body = JsonObject().apply {
            addProperty("study_code", studyCode)
            addProperty("first_name", firstName)
            addProperty("last_name", lastName)
            addProperty("phone", phone)
            addProperty("email", email)
            addProperty("clinic_name", clinicName)
        }
        val account = register(body)
        snapshot(account)
    }

    /**
     * Adds a pet to [email]'s account whose derived state today is [state]; the appointment date
     * is [appointmentDate] or PetTimeline.appointmentDateFor(state). AFTER also uploads answers
     * (picked by [choose]) and scores them at once. Dates may lie in the past, unlike the API's.
     * Returns the pet's id.
     */
    fun seedPet(
        email: String,
        name: String,
        state: PetState = PetState.BEFORE,
        appointmentDate: LocalDate? = null,
        breedId: Int = breeds.first().id,
        gender: String = "F",
        neutered: String = "Y",
        birthDay: LocalDate? = null,
        weight: Double = 12.5,
        choose: (QuizQuestion) -> Int = ::defaultChoice,
    ): String = synchronized(lock) {
        val account = accountOrThrow(email)
        val today = today(null)
        require(breeds.any { it.id == breedId }) { "unknown breed $breedId" }
        require(gender == "M" || gender == "F") { "gender is M or F" }
        require(neutered == "Y" || neutered == "N") { "neutered is Y or N" }
        val pet = PetRecord(
            id = (nextPetId++).toString(),
            name = name,
            breedId = breedId,
            gender = gender,
            neutered = neutered,
            birthDay = birthDay ?: today.minusYears(3),
            weight = weight,
            appointmentDate = appointmentDate ?: PetTimeline.appointmentDateFor(state, today),
        )
        account.pets[pet.id] = pet
        if (state == PetState.AFTER) {
            val sub = Submission(answersFor(choose), clock.instant())
            pet.submission = sub
            score(pet, sub)
        }
        pet.id
    }

    /** Stores an earlier, already scored questionnaire for the pet (it becomes "previous_scores"). */
    fun seedEarlierResult(petId: String, choose: (QuizQuestion) -> Int = ::defaultChoice): ScoredResult =
        synchronized(lock) {
            val pet = petOrThrow(petId)
            val answers = answersFor(choose)
            val scores = Scoring.scores(answers, questions)
            ScoredResult(nextResultId++, scores, Scoring.contactVet(scores, pet.results.lastOrNull()), clock.instant())
                .also { pet.results += it }
        }

    /** Finishes scoring of the pet's uploaded answers now, whatever [scoringPolls]/[scoringDelay] say. */
    fun finishScoring(petId: String): ScoredResult? = synchronized(lock) {
        val pet = petOrThrow(petId)
        pet.submission?.let { sub -> sub.result ?: score(pet, sub) }
    }

    /** Gives the account a new api_key, so the one the app holds now gets 401. */
    fun revokeToken(email: String): Unit = synchronized(lock) {
        accountOrThrow(email).apiKey = newToken()
    }

    fun accounts(): List<AccountSnapshot> = synchronized(lock) { accounts.values.map(::snapshot) }

    fun account(email: String): AccountSnapshot? = synchronized(lock) {
        accounts[email.lowercase()]?.let(::snapshot)
    }

    fun pets(email: String): List<PetSnapshot> = synchronized(lock) {
        val today = today(null)
        accountOrThrow(email).pets.values.map { snapshot(it, today) }
    }

    fun pet(petId: String): PetSnapshot? = synchronized(lock) {
        findPet(petId)?.let { snapshot(it, today(null)) }
    }

    fun deviceTokens(email: String): List<String> = synchronized(lock) {
        accountOrThrow(email).deviceTokens.keys.toList()
    }

    /** The current cycle's uploaded answers of the pet (empty before an upload). */
    fun answers(petId: String): List<StoredAnswer> = synchronized(lock) {
        petOrThrow(petId).submission?.answers.orEmpty()
    }

    fun questions(): List<QuizQuestion> = questions

    fun breeds(): List<BreedRecord> = breeds

    /** Every request served so far, in order. */
    fun requests(): List<RecordedRequest> = synchronized(lock) { requestLog.toList() }

    /** Forgets every account, pet and recorded request; controls go back to their defaults. */
    fun reset(): Unit = synchronized(lock) {
        accounts.clear()
        requestLog.clear()
        clock = Clock.systemDefaultZone()
        scoringPolls = 1
        scoringDelay = Duration.ZERO
    }

    // ---------------------------------------------------------------- HTTP

    private class Route(val method: String, val pattern: Regex, val auth: Boolean, val handler: (Call) -> Reply)

    private class Call(val groups: List<String>, val account: AccountRecord?, val today: LocalDate, val body: String) {
        val accountOrFail: AccountRecord get() = account!!
    }

    private class Reply(val status: Int, val body: JsonElement?, val html: String? = null)

    private val routes: List<Route> = listOf(
        Route("POST", Regex("^/research/api/v1/register/$"), false) { c -> Reply(201, registerEndpoint(c)) },
        Route("GET", Regex("^/research/api/v1/pets/$"), true) { c -> Reply(200, listPets(c)) },
        Route("POST", Regex("^/research/api/v1/pets/$"), true) { c -> Reply(201, addPet(c)) },
        Route("GET", Regex("^/research/api/v1/pets/([^/]+)/$"), true) { c -> Reply(200, getPet(c)) },
        Route("PATCH", Regex("^/research/api/v1/pets/([^/]+)/$"), true) { c -> Reply(200, patchPet(c)) },
        Route("GET", Regex("^/research/api/v1/species/dog/breeds/$"), true) { _ ->
            Reply(200, JsonArray().apply { breeds.forEach { add(it.toJson()) } })
        },
        Route("GET", Regex("^/research/api/v1/pets/([^/]+)/quality-of-life/quiz/$"), true) { c -> Reply(200, getQuiz(c)) },
        Route("POST", Regex("^/research/api/v1/pets/([^/]+)/quality-of-life/quiz/$"), true) { c -> Reply(201, postQuiz(c)) },
        Route("GET", Regex("^/research/api/v1/pets/([^/]+)/quality-of-life/quiz-result/$"), true) { c -> Reply(200, quizResult(c)) },
        Route("GET", Regex("^/api/v3/pet/([^/]+)/vetmetrica-quiz-result/$"), true) { c -> Reply(200, quizResult(c)) },
        Route("POST", Regex("^/research/api/v1/notifications/devices/$"), true) { c -> Reply(201, addDevice(c)) },
        Route("POST", Regex("^/research/api/v1/delete-account/$"), true) { c -> Reply(200, deleteAccount(c)) },
        Route("GET", Regex("^/research/api/v1/legal-info/$"), false) { _ -> Reply(200, null, LEGAL_INFO) },
    )

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.path ?: "/"
        val reply: Reply = try {
            val body = exchange.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
            synchronized(lock) { dispatch(exchange, method, path, body) }
        } catch (e: ApiError) {
            Reply(e.status, errorJson(e))
        } catch (e: Exception) {
            Reply(500, errorJson(ApiError(500, "Internal error of the backend stand-in: $e")))
        }
        synchronized(lock) { requestLog += RecordedRequest(method, path, reply.status) }
        try {
            val bytes = reply.html?.toByteArray(Charsets.UTF_8) ?: reply.body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }
            exchange.responseHeaders.set("Content-Type", if (reply.html != null) "text/html; charset=utf-8" else "application/json; charset=utf-8")
            exchange.responseHeaders.set("Cache-Control", "no-store")
            if (reply.status == 401) exchange.responseHeaders.set("WWW-Authenticate", "ApiKey")
            if (bytes == null) {
                exchange.sendResponseHeaders(reply.status, -1)
            } else {
                exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        } finally {
            exchange.close()
        }
    }

    private fun dispatch(exchange: HttpExchange, method: String, path: String, body: String): Reply {
        val matching = routes.filter { it.pattern.matches(path) }
        if (matching.isEmpty()) throw ApiError(404, "Not found: $path")
        val route = matching.firstOrNull { it.method == method } ?: run {
            exchange.responseHeaders.set("Allow", matching.joinToString(", ") { it.method })
            throw ApiError(405, "Method $method is not allowed on $path.")
        }
        val account = if (route.auth) authenticate(exchange.requestHeaders.getFirst("Authorization")) else null
        val groups = route.pattern.find(path)!!.groupValues.drop(1)
        val today = today(exchange.requestHeaders.getFirst("Client-Timezone"))
        return route.handler(Call(groups, account, today, body))
    }

    private fun authenticate(header: String?): AccountRecord {
        val unauthorized = ApiError(401, "Authentication credentials were not provided or are not valid.")
        val value = header?.trim() ?: throw unauthorized
        if (!value.startsWith("ApiKey ")) throw unauthorized
        val credentials = value.removePrefix("ApiKey ").trim()
        val colon = credentials.lastIndexOf(':')
        if (colon <= 0 || colon == credentials.length - 1) throw unauthorized
        val email = credentials.substring(0, colon)
        val key = credentials.substring(colon + 1)
        val account = accounts[email.lowercase()] ?: throw unauthorized
        if (account.apiKey != key) throw unauthorized
        return account
    }

    private fun errorJson(e: ApiError): JsonObject = JsonObject().apply {
        addProperty("message", e.message)
        add("errors", JsonArray().apply {
            e.errors.forEach { (field, message) ->
                add(JsonObject().apply {
                    addProperty("field", field)
                    addProperty("message", message)
                })
            }
        })
    }

    private fun jsonObject(body: String): JsonObject {
        val parsed = try {
            JsonParser.parseString(body)
        } catch (e: JsonParseException) {
            throw ApiError.field("non_field_errors", "The request body is not valid JSON.")
        }
        if (!parsed.isJsonObject) throw ApiError.field("non_field_errors", "The request body must be a JSON object.")
        return parsed.asJsonObject
    }

    // ---------------------------------------------------------------- endpoints

    private fun registerEndpoint(c: Call): JsonElement {
        val account = register(jsonObject(c.body))
        return JsonObject().apply { addProperty("api_key", account.apiKey) }
    }

    private fun register(o: JsonObject): AccountRecord {
        val errors = mutableListOf<Pair<String, String>>()
        val studyCode = Validation.requiredText(o, "study_code", 32, errors)?.also { Validation.studyCode(it, errors) }
        val firstName = Validation.requiredText(o, "first_name", 50, errors)
        val lastName = Validation.requiredText(o, "last_name", 50, errors)
        val phone = Validation.requiredText(o, "phone", 30, errors)?.also { Validation.phone(it, errors) }
        val email = Validation.requiredText(o, "email", 254, errors)
        if (email != null && Validation.email(email, errors) && accounts.containsKey(email.lowercase())) {
            errors += "email" to "An account with this e-mail address already exists."
        }
        val clinicName = Validation.requiredText(o, "clinic_name", 100, errors)
        if (errors.isNotEmpty()) throw ApiError.fields(errors)
        val account = AccountRecord(email!!, newToken(), studyCode!!, firstName!!, lastName!!, phone!!, clinicName!!)
        accounts[email.lowercase()] = account
        return account
    }

    private fun listPets(c: Call): JsonElement =
        JsonArray().apply { c.accountOrFail.pets.values.forEach { add(petJson(it, c.today)) } }

    private fun getPet(c: Call): JsonElement = petJson(ownPet(c), c.today)

    private fun addPet(c: Call): JsonElement {
        val o = jsonObject(c.body)
        val errors = mutableListOf<Pair<String, String>>()
        val today = c.today
        val name = Validation.requiredText(o, "name", 50, errors)
        val breed = o.get("breed")?.takeUnless { it.isJsonNull }
            ?.let { if (it.isJsonPrimitive) it.asString.trim().toIntOrNull() else null }
        if (breed == null || breeds.none { it.id == breed }) errors += "breed" to "Choose a breed from the list."
        val gender = Validation.text(o, "gender", errors)
        if (gender != "M" && gender != "F") errors += "gender" to "Choose the pet's gender."
        val neutered = Validation.text(o, "is_neutered", errors)
        if (neutered != "Y" && neutered != "N") errors += "is_neutered" to "Choose whether the pet is neutered."
        val birthDay = Validation.date(o, "birth_day", errors)
        if (birthDay != null) {
            if (birthDay.isAfter(today)) errors += "birth_day" to "The birth date cannot be in the future."
            else if (birthDay.isBefore(today.minusYears(30))) errors += "birth_day" to "The birth date cannot be more than 30 years ago."
        }
        val weight = Validation.number(o, "weight", errors, "Enter the pet's weight.")
        if (weight != null && (weight <= 0.0 || weight > 100.0)) {
            errors += "weight" to "Enter a weight above 0 and up to 100 kg."
        }
        val appointment = Validation.date(o, "appointment_date", errors)
        if (appointment != null) Validation.appointmentDate(appointment, today, errors)
        if (errors.isNotEmpty()) throw ApiError.fields(errors)
        val pet = PetRecord(
            id = (nextPetId++).toString(),
            name = name!!,
            breedId = breed!!,
            gender = gender!!,
            neutered = neutered!!,
            birthDay = birthDay!!,
            weight = weight!!,
            appointmentDate = appointment!!,
        )
        c.accountOrFail.pets[pet.id] = pet
        return petJson(pet, today)
    }

    private fun patchPet(c: Call): JsonElement {
        val pet = ownPet(c)
        val o = jsonObject(c.body)
        val errors = mutableListOf<Pair<String, String>>()
        o.keySet().filter { it != "appointment_date" }.forEach { errors += it to "This field cannot be changed." }
        if (!PetTimeline.flags(pet, c.today).editable) {
            errors += "appointment_date" to "The clinic appointment date of ${pet.name} can no longer be changed."
        } else {
            val date = Validation.date(o, "appointment_date", errors)
            if (date != null) Validation.appointmentDate(date, c.today, errors)
            if (errors.isEmpty()) pet.appointmentDate = date!!
        }
        if (errors.isNotEmpty()) throw ApiError.fields(errors)
        return petJson(pet, c.today)
    }

    private fun getQuiz(c: Call): JsonElement {
        val pet = ownPet(c)
        requireQuestionnaireOpen(pet, c.today)
        return JsonArray().apply { questions.forEach { add(it.toJson()) } }
    }

    private fun postQuiz(c: Call): JsonElement {
        val pet = ownPet(c)
        requireQuestionnaireOpen(pet, c.today)
        val answers = validateAnswers(jsonObject(c.body))
        pet.submission = Submission(answers, clock.instant())
        if (scoringPolls <= 0) maybeScore(pet)
        return JsonObject().apply {
            addProperty("pet", pet.id)
            addProperty("vetmetrica_progress", PetTimeline.flags(pet, c.today).progress)
        }
    }

    private fun quizResult(c: Call): JsonElement {
        val pet = ownPet(c)
        val sub = pet.submission
        if (sub != null) {
            sub.polls++
            maybeScore(pet)
            val result = sub.result
            return if (result == null) {
                resultJson(null, pet.results.lastOrNull(), "I")
            } else {
                resultJson(result, pet.results.getOrNull(pet.results.indexOf(result) - 1), "D")
            }
        }
        if (pet.results.isNotEmpty()) {
            return resultJson(pet.results.last(), pet.results.getOrNull(pet.results.size - 2), "D")
        }
        throw ApiError(404, "${pet.name} has no questionnaire results yet.")
    }

    private fun addDevice(c: Call): JsonElement {
        val o = jsonObject(c.body)
        val errors = mutableListOf<Pair<String, String>>()
        val deviceId = Validation.requiredText(o, "device_id", 4096, errors)
        val apiType = Validation.requiredText(o, "api_type", 1, errors)
        if (apiType != null && apiType != "F" && apiType != "A") {
            errors += "api_type" to "Use F (Firebase) or A (APNs)."
        }
        if (errors.isNotEmpty()) throw ApiError.fields(errors)
        // A device belongs to one account: registering it here removes it from any other.
        accounts.values.forEach { it.deviceTokens.remove(deviceId!!) }
        c.accountOrFail.deviceTokens[deviceId!!] = apiType!!
        return JsonObject().apply {
            addProperty("device_id", deviceId)
            addProperty("api_type", apiType)
        }
    }

    private fun deleteAccount(c: Call): JsonElement {
        accounts.remove(c.accountOrFail.email.lowercase())
        return JsonObject().apply { addProperty("message", "The account and its pets were deleted.") }
    }

    // ---------------------------------------------------------------- helpers

    private fun ownPet(c: Call): PetRecord =
        c.accountOrFail.pets[c.groups[0]] ?: throw ApiError(404, "Pet not found.")

    private fun requireQuestionnaireOpen(pet: PetRecord, today: LocalDate) {
        val flags = PetTimeline.flags(pet, today)
        if (flags.completed) {
            throw ApiError.field("non_field_errors", "The questionnaire for ${pet.name} has already been completed.")
        }
        if (!flags.available) {
            val due = Validation.format(flags.qolDueDate)
            val closes = Validation.format(pet.appointmentDate.minusDays(PetTimeline.QOL_CLOSES_DAYS_BEFORE))
            throw ApiError.field(
                "non_field_errors",
                "The questionnaire for ${pet.name} is open from $due until the day before $closes.",
            )
        }
    }

    /** Checks an upload against the questions and the skip rule; returns the answers in question order. */
    private fun validateAnswers(o: JsonObject): List<StoredAnswer> {
        val list = o.get("answers")?.takeUnless { it.isJsonNull }
        if (list == null || !list.isJsonArray || list.asJsonArray.size() == 0) {
            throw ApiError.field("answers", "Send the answers as a non-empty list.")
        }
        val errors = mutableListOf<Pair<String, String>>()
        val byQuestion = LinkedHashMap<Int, StoredAnswer>()
        list.asJsonArray.forEachIndexed { i, e ->
            if (!e.isJsonObject) {
                errors += "answers" to "Answer ${i + 1} is not an object."
                return@forEachIndexed
            }
            val a = e.asJsonObject
            val qid = a.get("question")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()
            val aid = a.get("answer")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()
            val q = questions.firstOrNull { it.id == qid }
            if (q == null) {
                errors += "answers" to "Answer ${i + 1} names an unknown question."
                return@forEachIndexed
            }
            val choice = q.answers.firstOrNull { it.id == aid }
            if (choice == null) {
                errors += "answers" to "Answer ${i + 1} is not one of question ${q.vetmetricaId}'s answers."
                return@forEachIndexed
            }
            val vmq = a.get("vetmetrica_id")?.takeUnless { it.isJsonNull }?.asString
            if (vmq != null && vmq != q.vetmetricaId) {
                errors += "answers" to "Answer ${i + 1}: vetmetrica_id $vmq does not match question ${q.vetmetricaId}."
            }
            val vma = a.get("vetmetricaAnswerId")?.takeUnless { it.isJsonNull }?.asString
            if (vma != null && vma != choice.vetmetricaId) {
                errors += "answers" to "Answer ${i + 1}: vetmetricaAnswerId $vma does not match the chosen answer."
            }
            if (byQuestion.containsKey(q.id)) {
                errors += "answers" to "Question ${q.vetmetricaId} is answered more than once."
            }
            byQuestion[q.id] = StoredAnswer(q.id, q.vetmetricaId, choice.id, choice.vetmetricaId)
        }
        if (errors.isEmpty()) {
            val skipped = skippedQuestion(byQuestion)
            questions.forEach { q ->
                if (q.id == skipped?.id) {
                    if (byQuestion.containsKey(q.id)) {
                        errors += "answers" to "Question ${q.vetmetricaId} is skipped after \"$SKIP_TRIGGER_ANSWER\" to question $SKIP_TRIGGER_QUESTION."
                    }
                } else if (!byQuestion.containsKey(q.id)) {
                    errors += "answers" to "Question ${q.vetmetricaId} is not answered."
                }
            }
        }
        if (errors.isNotEmpty()) throw ApiError.fields(errors)
        return questions.mapNotNull { byQuestion[it.id] }
    }

    /** The question the skip rule drops for these answers, if any. */
    private fun skippedQuestion(byQuestion: Map<Int, StoredAnswer>): QuizQuestion? {
        val i = questions.indexOfFirst { it.vetmetricaId == SKIP_TRIGGER_QUESTION }
        val trigger = byQuestion[questions[i].id] ?: return null
        return if (trigger.answerVetmetricaId.equals(SKIP_TRIGGER_ANSWER, ignoreCase = true)) questions[i + 1] else null
    }

    private fun answersFor(choose: (QuizQuestion) -> Int): List<StoredAnswer> {
        val picked = LinkedHashMap<Int, StoredAnswer>()
        for (q in questions) {
            if (skippedQuestion(picked)?.id == q.id) continue
            val choice = q.answers[choose(q).coerceIn(0, q.answers.size - 1)]
            picked[q.id] = StoredAnswer(q.id, q.vetmetricaId, choice.id, choice.vetmetricaId)
        }
        return picked.values.toList()
    }

    private fun maybeScore(pet: PetRecord) {
        val sub = pet.submission ?: return
        if (sub.result != null) return
        val waited = Duration.between(sub.uploadedAt, clock.instant())
        if (sub.polls >= scoringPolls && waited >= scoringDelay) score(pet, sub)
    }

    private fun score(pet: PetRecord, sub: Submission): ScoredResult {
        val scores = Scoring.scores(sub.answers, questions)
        val result = ScoredResult(nextResultId++, scores, Scoring.contactVet(scores, pet.results.lastOrNull()), clock.instant())
        pet.results += result
        sub.result = result
        return result
    }

    private fun resultJson(last: ScoredResult?, previous: ScoredResult?, progress: String) = JsonObject().apply {
        add("last_scores", last?.toJson())
        add("previous_scores", previous?.toJson())
        addProperty("vetmetrica_progress", progress)
    }

    private fun petJson(pet: PetRecord, today: LocalDate): JsonObject {
        maybeScore(pet)
        val f = PetTimeline.flags(pet, today)
        return JsonObject().apply {
            addProperty("id", pet.id)
            addProperty("name", pet.name)
            addProperty("weight", pet.weight)
            addProperty("is_neutered", pet.neutered)
            addProperty("breed", pet.breedId)
            addProperty("birth_day", Validation.format(pet.birthDay))
            addProperty("appointment_date", Validation.format(pet.appointmentDate))
            addProperty("gender", pet.gender)
            addProperty("vetmetrica_progress", f.progress)
            addProperty("is_qol_assessment_available", f.available)
            addProperty("is_qol_completed", f.completed)
            addProperty("is_appointment_date_editable", f.editable)
            addProperty("qol_due_date", Validation.format(f.qolDueDate))
        }
    }

    private fun today(clientZone: String?): LocalDate {
        val zone = clientZone?.let { runCatching { ZoneId.of(it.trim()) }.getOrNull() } ?: clock.zone
        return LocalDate.now(clock.withZone(zone))
    }

    private fun newToken(): String {
        val bytes = ByteArray(20)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun accountOrThrow(email: String): AccountRecord =
        accounts[email.lowercase()] ?: throw IllegalArgumentException("no account $email")

    private fun findPet(petId: String): PetRecord? = accounts.values.firstNotNullOfOrNull { it.pets[petId] }

    private fun petOrThrow(petId: String): PetRecord = findPet(petId) ?: throw IllegalArgumentException("no pet $petId")

    private fun snapshot(a: AccountRecord) = AccountSnapshot(
        email = a.email,
        apiKey = a.apiKey,
        authorization = "ApiKey ${a.email}:${a.apiKey}",
        studyCode = a.studyCode,
        firstName = a.firstName,
        lastName = a.lastName,
        phone = a.phone,
        clinicName = a.clinicName,
        petIds = a.pets.keys.toList(),
        deviceTokens = a.deviceTokens.keys.toList(),
    )

    private fun snapshot(p: PetRecord, today: LocalDate): PetSnapshot {
        maybeScore(p)
        val f = PetTimeline.flags(p, today)
        return PetSnapshot(
            id = p.id,
            name = p.name,
            breedId = p.breedId,
            gender = p.gender,
            neutered = p.neutered,
            birthDay = p.birthDay,
            weight = p.weight,
            appointmentDate = p.appointmentDate,
            qolDueDate = f.qolDueDate,
            vetmetricaProgress = f.progress,
            isQolAssessmentAvailable = f.available,
            isQolCompleted = f.completed,
            isAppointmentDateEditable = f.editable,
            state = f.screenState(p.appointmentDate, today),
            answers = p.submission?.answers.orEmpty(),
            results = p.results.toList(),
        )
    }

    companion object {
        /** The privacy policy page the app's web view shows (the stand-in's own wording). */
        const val LEGAL_INFO = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy policy</title></head><body>" +
            "<h1>Privacy policy</h1><p>This study keeps your name, e-mail address, phone number, clinic and " +
            "your pets' questionnaire answers to run the study and to contact you about it. They are not " +
            "shared beyond the study team and your clinic. Deleting your account in the app erases them.</p>" +
            "<p>(Served by the backend stand-in.)</p></body></html>"

        /** Slider: the middle answer (the app's slider default); text choice: the first answer. */
        fun defaultChoice(q: QuizQuestion): Int = if (q.type == "slider") q.answers.size / 2 else 0

        /**
         * Manual runs: prints the base URL and serves until killed. With `--seed`, also creates
         * demo@example.com with one pet in each state and prints its Authorization header.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = BackendStandIn()
            val url = backend.start()
            println("Backend stand-in listening at $url")
            if ("--seed" in args) {
                val account = backend.seedAccount("demo@example.com")
                PetState.entries.forEach { backend.seedPet(account.email, "Demo ${it.name.lowercase()}", it) }
                println("Seeded demo@example.com; Authorization: ${account.authorization}")
            }
            Thread.currentThread().join()
        }
    }
}
