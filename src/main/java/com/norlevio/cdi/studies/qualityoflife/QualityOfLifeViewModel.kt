/*
 * Runs a quality-of-life questionnaire for one pet as a small screen state machine: welcome,
 * instructions, questions and congratulations, plus an error screen that either network call can
 * switch to. The pet is looked up by the id in the saved state. Questions are fetched once from
 * the backend, and answers are kept in memory until sendQuestions posts them. After the upload,
 * the pet's new status is written to the local database and a refresh broadcast is sent. The
 * hosting UI asks for the current screen and button state after each step and watches the
 * next-button stream, which is switched off while a request runs.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norlevio.cdi.research.core.PetsRepository
import com.norlevio.cdi.research.core.db.AppDatabase
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.model.VetmetricaStatus
import com.norlevio.cdi.research.core.model.qualityoflife.Answer
import com.norlevio.cdi.research.core.model.qualityoflife.Question
import com.norlevio.cdi.research.core.model.qualityoflife.QuestionAnswer
import com.norlevio.cdi.research.core.model.qualityoflife.QuestionType
import com.norlevio.cdi.research.core.rest.PetDialogApiClient
import com.norlevio.cdi.research.core.utils.Constants
import com.norlevio.cdi.research.core.utils.UtilsProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QualityOfLifeViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Only moveToNextScreen, onBack and the network callbacks change the screen, and only the
     * callbacks set ERROR.
     */
    private enum class CurrentScreen { WELCOME, INSTRUCTIONS, QUESTION, CONGRATULATIONS, ERROR }

    internal val coroutineUtils = UtilsProvider.coroutineUtils
    private var currentScreen: CurrentScreen = CurrentScreen.WELCOME
    val pet: LiveData<Pet>
    /**
     * Seeded with an empty list in init so the !! reads never meet null before the fetch; an empty
     * list is also what makes getQuestions fetch.
     */
    private val questions: MutableLiveData<List<Question>> = MutableLiveData()
    val error: MutableLiveData<String> = MutableLiveData()
    internal val uploadingStatus: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds at most one entry per question id, in the order the questions were first answered, and
     * its size is used as the current question index.
     */
    private val answers: MutableList<Answer> = mutableListOf()

    private val petsRepository = PetsRepository(application, viewModelScope)

    /**
     * Starts enabled, is turned off when a request starts and is turned back on when it completes
     * or fails.
     */
    internal val nextButtonEnableProcessor: MutableLiveData<Boolean> = MutableLiveData(true)
    fun getNextButtonEnableStream(): LiveData<Boolean> =
        nextButtonEnableProcessor

    init {
        questions.value = listOf()

        // switchMap queries the repository again whenever the saved pet id changes, so pet always
        // follows the latest id.
        pet = savedStateHandle.getLiveData<String>(QualityOfLifeActivity.PET_ID).switchMap {
            petsRepository.getPet(it)
        }

    }

    /**
     * Fetches only while the cached list is empty, so later calls return the same LiveData without
     * another request; backendId is read with ?. so a pet that has not loaded yet sends a null id.
     */
    fun getQuestions(): MutableLiveData<List<Question>> {
        if (questions.value!!.isEmpty()) {
            nextButtonEnableProcessor.postValue(false)
            val petId = pet.value?.backendId
            val call = PetDialogApiClient.getQualityOfLifeQuestions(petId)
            call.enqueue(object : Callback<List<Question>?> {
                override fun onResponse(
                    call: Call<List<Question>?>,
                    response: Response<List<Question>?>
                ) {
                    if (response.isSuccessful) {
                        questions.value = response.body()
                    } else {
                        // Setting ERROR only changes what getCurrentScreen returns next, so the
                        // caller must ask for the screen again to show it.
                        currentScreen = CurrentScreen.ERROR
                        error.value = getApplication<Application>().getString(R.string.error_internet_connection_issue)
                    }
                    nextButtonEnableProcessor.postValue(true)
                }

                override fun onFailure(call: Call<List<Question>?>, t: Throwable) {
                    currentScreen = CurrentScreen.ERROR
                    log.error(t.message)
                    nextButtonEnableProcessor.postValue(true)
                    error.value = getApplication<Application>().getString(R.string.error_internet_connection_issue)
                }
            })
        }
        return questions
    }

    /**
     * The returned status stays true until the database save finishes, whether the server accepted
     * the answers or returned an HTTP error, or until the request fails outright; pet.value!!
     * throws if the pet has not loaded.
     */
    fun sendQuestions(): MutableLiveData<Boolean> {
        nextButtonEnableProcessor.postValue(false)
        uploadingStatus.value = true
        val petId = pet.value!!.backendId
        val call = PetDialogApiClient.sendQualityOfLifeAnswers(petId, answers)
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // On an HTTP error the pet is still saved, but with ERROR status, so the local
                // record shows the failed upload.
                val petWithStatus = pet.value!!
                if (!response.isSuccessful) {
                    petWithStatus.qualityOfLifeStatus = VetmetricaStatus.ERROR
                    currentScreen = CurrentScreen.ERROR
                    // Only the numeric status code is exposed, for example "500".
                    error.value = response.code().toString()
                } else {
                    petWithStatus.qualityOfLifeStatus = VetmetricaStatus.IN_PROGRESS
                }
                savePet(petWithStatus)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                currentScreen = CurrentScreen.ERROR
                error.value = t.message
                uploadingStatus.value = false
                nextButtonEnableProcessor.postValue(true)
            }

            // Writes on the IO dispatcher, then broadcasts ACTION_REFRESH_PETS so listeners reload
            // pets; the finally block clears the upload state even if the write throws.
            private fun savePet(petWithStatus: Pet) {
                viewModelScope.launch {
                    try {
                        withContext(coroutineUtils.io) {
                            AppDatabase.getDatabase(getApplication<Application>())
                                .petDao().addPet(petWithStatus)
                        }
                        val localBroadcastManager =
                            LocalBroadcastManager.getInstance(getApplication<Application>())
                        localBroadcastManager.sendBroadcast(Intent(Constants.ACTION_REFRESH_PETS))
                    } finally {
                        // Keeps the uploading state for another 500 ms before clearing it and
                        // re-enabling the button.
                        delay(500L)
                        uploadingStatus.postValue(false)
                        nextButtonEnableProcessor.postValue(true)
                    }
                }
            }
        })
        uploadingStatus.value = true
        return uploadingStatus
    }

    /**
     * Works like an upsert keyed on question id: a new question appends an Answer, while a repeat
     * updates the first match in place, so answering the same question twice does not move the
     * index forward.
     */
    fun addAnswer(question: Question, answer: QuestionAnswer) {
        val answerList = answers.filter { a -> a.questionId == question.id }
        if (answerList.isEmpty()) {
            answers.add(Answer(question.id, question.vetmetricaId, answer.id, answer.vetmetricaId))
        } else {
            answerList[0].answerId = answer.id
            answerList[0].vetmetricaAnswerId = answer.vetmetricaId
        }
    }

    fun shouldConfirmExit() = currentScreen == CurrentScreen.QUESTION

    /**
     * Answers are appended in question order, so after questions 0 and 1 are answered this returns
     * 2, the next one to show.
     */
    fun getCurrentQuestionIndex() = answers.size

    fun hasNextScreen(): Boolean = when (currentScreen) {
        CurrentScreen.CONGRATULATIONS -> false
        else -> true
    }

    /**
     * On the question screen with questions loaded, only slider questions get a next button; every
     * other type returns false.
     */
    fun hasNextButton(): Boolean = when {
        currentScreen == CurrentScreen.ERROR -> false
        currentScreen == CurrentScreen.WELCOME -> true
        currentScreen == CurrentScreen.INSTRUCTIONS -> true
        currentScreen == CurrentScreen.CONGRATULATIONS -> true
        currentScreen == CurrentScreen.QUESTION && questions.value!!.isEmpty() -> true
        // Reached only on QUESTION with a non-empty list, and it indexes by the number of answers.
        questions.value!![getCurrentQuestionIndex()].type == QuestionType.SLIDER -> true
        else -> false
    }

    /**
     * Returns false only on QUESTION with no questions loaded; otherwise it returns true even when
     * the screen stays the same, as on ERROR or CONGRATULATIONS.
     */
    fun moveToNextScreen(): Boolean {
        if (currentScreen == CurrentScreen.QUESTION && questions.value!!.isEmpty()) {
            return false
        }
        when (currentScreen) {
            CurrentScreen.WELCOME ->
                currentScreen = CurrentScreen.INSTRUCTIONS
            CurrentScreen.INSTRUCTIONS ->
                currentScreen = CurrentScreen.QUESTION
            CurrentScreen.QUESTION -> {

                if (answers.size == questions.value!!.size) {
                    currentScreen = CurrentScreen.CONGRATULATIONS
                } else if (answers.isNotEmpty()
                    && answers[answers.size - 1].vetmetricaQuestionId == "2"
                    && answers[answers.size - 1].vetmetricaAnswerId.equals("Yes", ignoreCase = true)
                ) {
                    // A "Yes" to question "2" drops the question that would come next
                    questions.value =
                        questions.value!!.filterIndexed { index, _ -> index != answers.size }
                }

                // Checked again because dropping a question can make the answers cover the
                // shortened list: 4 answers against 5 questions becomes 4 against 4, which
                // finishes the questionnaire.
                if (answers.size == questions.value!!.size) {
                    currentScreen = CurrentScreen.CONGRATULATIONS
                }

            }
            else -> {}
        }
        return true
    }

    /**
     * Creates a new fragment instance on every call.
     */
    fun getCurrentScreen(): Fragment = when (currentScreen) {
        CurrentScreen.WELCOME -> WelcomeFragment()
        CurrentScreen.INSTRUCTIONS -> InstructionFragment()
        CurrentScreen.QUESTION -> QualityOfLifeQuestionFragment()
        CurrentScreen.CONGRATULATIONS -> CongratulationsFragment()
        CurrentScreen.ERROR -> QuestionsErrorFragment()
    }

    /**
     * ERROR gets an empty label, which matches hasNextButton returning false; the instructions
     * label includes the pet name, which is null before the pet loads.
     */
    fun getNextButtonText(resources: Resources): String = when (currentScreen) {
        CurrentScreen.ERROR -> ""
        CurrentScreen.WELCOME -> resources.getString(R.string.quality_of_life_welcome_button_next)
        CurrentScreen.INSTRUCTIONS -> resources.getString(
            R.string.quality_of_life_instructions_button_next,
            pet.value?.name
        )
        CurrentScreen.QUESTION -> resources.getString(R.string.quality_of_life_button_next_question)
        CurrentScreen.CONGRATULATIONS -> resources.getString(R.string.finish)
    }

    /**
     * Only the instructions screen steps back; every other screen stays as it is.
     */
    fun onBack() {
        currentScreen = when (currentScreen) {
            CurrentScreen.INSTRUCTIONS -> CurrentScreen.WELCOME
            else -> currentScreen
        }
    }

    /**
     * True only once the congratulations screen is reached and the upload state has been cleared;
     * a null status means no upload has run, so it counts as not finished.
     */
    fun isFinishedSuccessfully(): Boolean =
        currentScreen == CurrentScreen.CONGRATULATIONS && uploadingStatus.value == false

    /**
     * Counts the current list, which shrinks when a question is dropped.
     */
    fun getQuestionCounter(): Int = questions.value!!.size

    private companion object {
        private val log = LoggerFactory.getLogger("QualityOfLifeViewModel")
    }

}
