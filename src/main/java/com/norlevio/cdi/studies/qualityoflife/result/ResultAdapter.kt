/*
 * Shows each quality-of-life Result as a row whose score view gets the title and the progress.
 * DiffUtil matches rows by title, then compares whole items, and marks score-only changes with a
 * payload so that the payload-aware bind redraws just the progress.
 */
package com.norlevio.cdi.studies.qualityoflife.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.norlevio.cdi.studies.qualityoflife.databinding.VhQolSingleResultBinding
import com.norlevio.cdi.studies.qualityoflife.result.domain.Result

// Payload telling the adapter that only the score of an item changed
private const val SCORE_PAYLOAD = 123

/**
 * The Recycler view Adapter of the Quality Of Life Result Fragment
 */
class ResultAdapter : ListAdapter<Result, QolResultViewHolder>(
    object : DiffUtil.ItemCallback<Result>() {
        /**
         * Rows are matched by title resource id, so two results with the same title count as the
         * same row.
         */
        override fun areItemsTheSame(oldItem: Result, newItem: Result): Boolean = oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: Result, newItem: Result): Boolean = oldItem == newItem
        /**
         * DiffUtil calls this only for matched rows whose contents differ; for example, a score
         * going from 0.4 to 0.7 yields SCORE_PAYLOAD.
         */
        override fun getChangePayload(oldItem: Result, newItem: Result): Any? =
            if (oldItem.score == newItem.score) {
                null
            } else {
                SCORE_PAYLOAD
            }
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QolResultViewHolder {
        val binding = VhQolSingleResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QolResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QolResultViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.qolReportScore.setTitle(item.title)
        holder.binding.qolReportScore.setProgress(item.score, null)
    }

    override fun onBindViewHolder(holder: QolResultViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads can be merged into one list. An empty list means a full rebind, which also
        // resets the title.
        if (payloads.any { it == SCORE_PAYLOAD }) {
            val item = getItem(position)
            holder.binding.qolReportScore.setProgress(item.score, null)
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
