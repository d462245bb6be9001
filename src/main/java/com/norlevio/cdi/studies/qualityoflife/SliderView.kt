/*
 * Shows a question's answers as a discrete slider, with a row of answer labels and a row of ticks
 * beneath it, and reports the chosen answer to a listener. setQuestion drives everything. It
 * inflates the layout and builds both rows through generateLegend. It then wires the SeekBar so
 * that each progress value highlights the matching label and tick and passes the answer at that
 * index to listener. The label row and the tick row are built child for child in step, so one
 * child index addresses the same answer in both.
 */
package com.norlevio.cdi.studies.qualityoflife

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat.getColor
import androidx.core.widget.TextViewCompat.setTextAppearance
import com.norlevio.cdi.research.core.model.qualityoflife.Question
import com.norlevio.cdi.research.core.model.qualityoflife.QuestionAnswer

class SliderView(context: Context) : LinearLayout(context) {
    /**
     * Receives each progress change, including the default position set in setQuestion; while
     * null, changes only update the highlighting.
     */
    var listener: OnAnswerSelected? = null

    fun setQuestion(question: Question) {
        // Inflates into this view before the null check, so when answers is null the view keeps an
        // empty layout with no legend and no change listener.
        inflate(context, R.layout.norlevio_quality_of_life_slider, this)

        if (question.answers == null) {
            return
        }

        generateLegend(question.answers!!)
        // Progress runs from 0 to size-1, one step per answer, so a progress value indexes answers
        // directly; for example, 5 answers give max 4.
        this.findViewById<SeekBar>(R.id.slider).max = question.answers!!.size - 1
        // Attached before the default progress is assigned below, so that assignment also runs
        // through onProgressChanged; the default is size/2, for example 2 for both 4 and 5
        // answers.
        this.findViewById<SeekBar>(R.id.slider).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                val standardColor = getColor(resources, R.color.text_gray, null)
                val selectedHighlightColor = getColor(resources, R.color.lipstick, null)

                val standardTextSize = resources.getDimensionPixelSize(R.dimen.standard_font_size)
                val selectedTextSize = resources.getDimensionPixelSize(R.dimen.big_font_size)

                val legendContainer = this@SliderView.findViewById<LinearLayout>(R.id.legend)
                val legendLabelScaleContainer = this@SliderView.findViewById<LinearLayout>(R.id.legend_scale)

                // Labels sit at even child indexes with Space views between them, so stepping by 2
                // and halving gives the answer order: with 5 answers the 9 children give i =
                // 0,2,4,6,8 and indexes 0..4. The tick row has the same layout, so the same i
                // reaches its tick.
                for (i in 0 until legendContainer.childCount step 2) {
                    val currentIndex = i / 2
                    if (currentIndex == progress) {
                        //highlight selected item
                        (legendContainer.getChildAt(i) as TextView).setTextColor(selectedHighlightColor)
                        (legendContainer.getChildAt(i) as TextView).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            selectedTextSize.toFloat()
                        )
                        legendLabelScaleContainer.getChildAt(i).setBackgroundColor(selectedHighlightColor)
                    } else {
                        //highlight all other labels and items in standard gray
                        (legendContainer.getChildAt(i) as TextView).setTextColor(standardColor)
                        (legendContainer.getChildAt(i) as TextView).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            standardTextSize.toFloat()
                        )
                        legendLabelScaleContainer.getChildAt(i).setBackgroundColor(standardColor)
                    }
                }

                // Runs for changes from code as well as from the user, since fromUser is not
                // checked.
                listener?.onSelected(question.answers!![progress])
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        //Set default slider value
        this.findViewById<SeekBar>(R.id.slider).progress = question.answers!!.size / 2

        this.findViewById<TextView>(R.id.min_value_description).text = question.anchorMin
        this.findViewById<TextView>(R.id.max_value_description).text = question.anchorMax
    }

    private fun generateLegend(answers: List<QuestionAnswer>) {
        val legendContainer = this.findViewById<LinearLayout>(R.id.legend)
        // weightSum equals the number of spacers added below, one between each pair of items, each
        // with weight 1, so the spare width is split into equal gaps; items carry no weight.
        legendContainer.weightSum = (answers.size - 1).toFloat()

        //legend scale
        val legendLabelScaleContainer = this.findViewById<LinearLayout>(R.id.legend_scale)
        legendLabelScaleContainer.weightSum = (answers.size - 1).toFloat()

        answers.forEach {
            //Add an Spacer in between
            if (legendContainer.childCount > 0) {
                legendContainer.addView(Space(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1f })
                legendLabelScaleContainer.addView(Space(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1f })
            }

            legendContainer.addView(generateLegendItem(it))

            legendLabelScaleContainer.addView(generateLegendScaleItem())
        }
    }

    /**
     * Builds one label sized to its text, so only the spacers take the extra width.
     */
    private fun generateLegendItem(answer: QuestionAnswer): TextView {
        val item = TextView(context)

        setTextAppearance(item, R.style.AppTheme_Text_Body)
        item.text = answer.answer
        item.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        return item
    }

    /**
     * Builds one tick, a bar as wide as the divider dimension and as tall as its row, grey until
     * onProgressChanged recolors it.
     */
    private fun generateLegendScaleItem(): View {
        val width = resources.getDimensionPixelSize(R.dimen.divider_height)

        val legendScaleItem = View(context)

        legendScaleItem.setBackgroundColor(getColor(resources, R.color.pinkish_grey, null))
        legendScaleItem.layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)

        return legendScaleItem
    }

    companion object {
        interface OnAnswerSelected {
            fun onSelected(answer: QuestionAnswer)
        }
    }
}
