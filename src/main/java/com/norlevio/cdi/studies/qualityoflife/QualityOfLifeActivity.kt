/*
 * Runs a questionnaire of several screens about a pet's quality of life, using a single next
 * button. Each screen is a fragment that the view model supplies and that is placed in
 * R.id.content. Nothing is shown until a pet with a non-zero id arrives; the activity closes at
 * once if that pet's status is anything other than NOT_STARTED. Next moves the view model forward
 * before pushing the new fragment, and back steps the view model back before popping one, which
 * keeps the two in step. Past the last screen, the result code reports whether the questionnaire
 * finished successfully.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.norlevio.cdi.research.core.model.VetmetricaStatus
import com.norlevio.cdi.research.core.view.BaseActivity
import android.widget.Button

class QualityOfLifeActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which newIntent stores the pet id.
         */
        const val PET_ID = "petId"

        fun newIntent(context: Context, petId: String): Intent {
            val intent = Intent(context, QualityOfLifeActivity::class.java)
            intent.putExtra(PET_ID, petId)
            return intent
        }
    }

    private val viewModel: QualityOfLifeViewModel by viewModels()

    private val next: Button by lazy { findViewById<Button>(R.id.next) }

    override fun layoutId() = R.layout.activity_quality_of_life

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.quality_of_life_title)
        showProgress(true)

        viewModel.pet.observe(this) { pet ->
            if (pet.id != 0L) {
                showProgress(false)
                next.text = viewModel.getNextButtonText(resources)

                if (pet.qualityOfLifeStatus != VetmetricaStatus.NOT_STARTED) {
                    finish()
                } else if (!viewModel.isFinishedSuccessfully()) {
                    // The first screen is not added to the back stack, so pressing back with an
                    // empty stack finishes the activity instead of leaving an empty container.
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.content, viewModel.getCurrentScreen())
                            .commit()
                }
            }
        }
        viewModel.error.observe(this) {
            showProgress(false)
            // A non-empty error message runs the same code as a tap on next, so a failure moves
            // the flow onward.
            if (TextUtils.isEmpty(it).not()) {
                next.callOnClick()
            }
        }

        next.setOnClickListener {
            if (viewModel.hasNextScreen()) {
                // If moveToNextScreen returns false, the current fragment and the button stay as
                // they are.
                if (viewModel.moveToNextScreen()) {
                    val currentScreen = viewModel.getCurrentScreen()
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.content, currentScreen)
                            .addToBackStack(currentScreen::class.java.simpleName)
                            .commit()

                    updateNextButton()
                }
            } else {
                // We're at the end, so exit with a result
                setResult(if (viewModel.isFinishedSuccessfully()) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                finish()
            }
        }
        // Only this stream sets the enabled state; updateNextButton changes just the text and
        // visibility.
        viewModel.getNextButtonEnableStream().observe(this) { enable -> next.isEnabled = enable }
    }

    override fun setTitle(title: CharSequence) {
        this.title.text = title
    }

    override fun setTitle(titleId: Int) {
        this.title.setText(titleId)
    }

    /**
     * Lets callers advance through the same code as a tap on next.
     */
    fun showNextScreen() {
        next.callOnClick()
    }

    fun updateNextButton() {
        next.text = viewModel.getNextButtonText(resources)
        if (viewModel.hasNextButton()) {
            next.visibility = View.VISIBLE
        } else {
            next.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // Order matters: a finished questionnaire exits without the confirmation dialog, and the
        // dialog takes priority over popping a screen.
        if (viewModel.isFinishedSuccessfully()) {
            finish()
        } else if (viewModel.shouldConfirmExit()) {
            CloseQualityOfLifeFragment().show(supportFragmentManager, CloseQualityOfLifeFragment::class.java.simpleName)
        } else if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            // Stepping the view model back first means updateNextButton reads the screen being
            // returned to.
            viewModel.onBack()
            supportFragmentManager.popBackStack()
            updateNextButton()
        }
    }
}
