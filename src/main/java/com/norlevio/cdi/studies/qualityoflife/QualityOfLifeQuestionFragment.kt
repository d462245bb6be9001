package com.norlevio.cdi.studies.qualityoflife

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.norlevio.cdi.research.core.model.Pet
import com.norlevio.cdi.research.core.model.qualityoflife.Question
import com.norlevio.cdi.research.core.model.qualityoflife.QuestionAnswer
import com.norlevio.cdi.research.core.model.qualityoflife.QuestionType
import com.norlevio.cdi.research.core.utils.delegates.viewBinding
import com.norlevio.cdi.research.core.view.BaseActivity
import com.norlevio.cdi.studies.qualityoflife.databinding.FragmentQualityOfLifeQuestionBinding

/**
 * A fragment to handle slider and text choice type questions for [QualityOfLifeActivity].
 *
 * Takes the [Question] to display from the shared View Model related to the activity.  It then
 * draws the question to the screen.
 *
 * Registers the current question index with [MixPanelService].
 * Passes the chosen answer to the View Model.
 *
 * Layout:
 * The height of all items in the text choice layout are divided equally bar the dividers.
 *
 */
class QualityOfLifeQuestionFragment : Fragment(R.layout.fragment_quality_of_life_question) {

    private val viewModel: QualityOfLifeViewModel by activityViewModels()
    private val binding: FragmentQualityOfLifeQuestionBinding by viewBinding(FragmentQualityOfLifeQuestionBinding::bind)

    private val handler = Handler()
    private val textChoiceItems = mutableListOf<TextChoiceItem>()

    private var textChoiceSelection: Runnable = Runnable {}

    override fun onDetach() {
        super.onDetach()
        // Drops any pending advance, so showNextScreen never runs once the fragment has no
        // activity to cast.
        handler.removeCallbacks(textChoiceSelection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.pet.observe(viewLifecycleOwner) {
            binding.header.setImageResource(R.drawable.background_qol_dog_header)
            loadQuestions()
        }
    }

    /**
     * Shows the activities progress dialog.  Attempts to load the current question and displays it on
     * the screen according to its type.
     */
    private fun loadQuestions() {
        (activity as BaseActivity).showProgress(true)
        viewModel.getQuestions().observe(viewLifecycleOwner, { questions ->
            if (questions.isEmpty()) {
                (activity as BaseActivity).showProgress(true)
            } else {
                (activity as BaseActivity).showProgress(false)

                // currentQuestionIndex must lie within the list, or this throws.
                val question = viewModel.getQuestions().value!![viewModel.getCurrentQuestionIndex()]

                updateProgress()
                if (question.type == QuestionType.SLIDER) {
                    showSliderQuestion(question)
                } else {
                    showTextChoiceQuestion(question)
                }
                // Stops after the first non-empty list, so a later emission cannot add a second
                // set of views to the screen.
                viewModel.getQuestions().removeObservers(viewLifecycleOwner)
            }
        })
    }

    /**
     * A slider type question.  Creates the layout of questions using [SliderView].  Sets the items
     * on the view.  Uses [Space] to fill the height above the slider.
     *
     * Sets listener on [SliderView] to get user selection.
     *
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    private fun showSliderQuestion(question: Question) {
        // Only reached from the pet observer, so a pet value has already been emitted.
        val selectedPet: Pet = viewModel.pet.value!!
        val sliderView = SliderView(requireActivity())
        val questionDescription: TextView? = view?.findViewById(R.id.description)
        val question_pop_up: TextView? = view?.findViewById(R.id.description_pop_up)
        val hide_pop_up: View? = view?.findViewById(R.id.hide_pop_up)

        hide_pop_up?.setOnClickListener {
            question_pop_up?.visibility = View.GONE
            hide_pop_up.visibility = View.GONE
        }

        val gender = if (selectedPet.gender == Pet.Companion.Gender.FEMALE) {
            getString(R.string.gender_she_text)
        } else {
            getString(R.string.gender_he_text)
        }

        binding.question.text = getString(
            R.string.quality_of_life_question_header_text,
            selectedPet.name,
            gender
        )

        questionDescription?.text = question.question
        questionDescription?.setOnClickListener {
            // The pop-up and its hide overlay toggle together. Tapping the overlay hides both.
            question_pop_up?.visibility =
                if (question_pop_up?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            hide_pop_up?.visibility =
                if (hide_pop_up?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        question_pop_up?.text = question.definition

        // A Space with weight 1 takes the leftover height and pushes the slider to the bottom.
        binding.content.addView(
            Space(context),
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1F
            )
        )
        binding.content.addView(
            sliderView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        sliderView.listener = object : SliderView.Companion.OnAnswerSelected {
            override fun onSelected(answer: QuestionAnswer) {
                // Each slider selection records an answer for this question.
                viewModel.addAnswer(question, answer)
            }
        }

        sliderView.setQuestion(question)
    }

    /**
     * A Text choice type question.  Creates the layout of questions using [TextChoiceItem].  Sets
     * the items title on the view.  Uses [Resources.getDimensionPixelSize] to divide the remaining
     * height making significant assumptions about size specific assets and dimensions on device.
     * //TODO avoid assumptions about assets and dimensions on device.  Rendering will depend on the
     * size of the above question text which may cause sizing issues on different devices.
     *
     * Sets listener on [TextChoiceItem] to get user selection.
     *
     * Only one selection may be made per question.
     *
     */
    private fun showTextChoiceQuestion(question: Question) {
        val content: LinearLayout? = view?.findViewById(R.id.content)
        // INVISIBLE keeps the description's space in the layout, unlike GONE.
        binding.description.visibility = View.INVISIBLE
        binding.question.text = question.question

        // Runs after layout, because measuredHeight is still 0 before the first measure pass.
        content?.post {
            val dividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height)
            // Five equal rows and six dividers fill the measured height: one divider on top and
            // one after each answer. With a 1206 px height and 6 px dividers, (1206 − 36) / 5
            // gives 234 px per row. Integer division drops any remainder.
            val availableSpace = content.measuredHeight - dividerHeight * 6
            val itemHeight = availableSpace / 5
            addDivider(content, dividerHeight)
            var index = 0
            question.answers!!.forEach { answer ->
                val item = TextChoiceItem(requireContext())
                // These ids start at 1000 and go up with the answer order.
                // updateTextChoiceSelection matches on them to tick exactly one item.
                item.id = 1000 + index++
                item.text.text = answer.answer
                item.setOnClickListener {
                    // Cancelling the pending advance first means rapid taps schedule only one
                    // showNextScreen call, for the latest choice.
                    handler.removeCallbacks(textChoiceSelection)
                    textChoiceSelection = Runnable { (activity as QualityOfLifeActivity).showNextScreen() }
                    // The 500 ms delay lets the tick on the chosen item show before the next
                    // screen opens.
                    handler.postDelayed(textChoiceSelection, 500L)
                    updateTextChoiceSelection(item.id)
                    viewModel.addAnswer(question, answer)
                }
                textChoiceItems.add(item)
                content.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight))
                addDivider(content, dividerHeight)
            }
        }
    }

    private fun updateProgress() {
        // One-based for display. An index of 0 shows as question 1.
        val index = (viewModel.getCurrentQuestionIndex() + 1).toString()

        MixPanelService.getInstance().logEvent("Quality of Life Assessment - Question no. $index", MixPanelService.ACTION_SCREEN_HIT)

        binding.counter.text = getString(
            R.string.quality_of_life_question_counter,
            index,
            viewModel.getQuestions().value!!.size.toString()
        )
    }

    private fun addDivider(container: ViewGroup, height: Int) {
        val divider = View(context)
        divider.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.pinkish_grey, null))
        container.addView(divider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }

    private fun updateTextChoiceSelection(selectedId: Int) {
        textChoiceItems.forEach {
            if (selectedId == it.id) {
                it.tick.visibility = View.VISIBLE
            } else {
                it.tick.visibility = View.GONE
            }
        }
    }
}
