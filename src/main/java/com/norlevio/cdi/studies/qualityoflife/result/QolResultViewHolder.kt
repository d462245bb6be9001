/*
 * Keeps a row's binding for RecyclerView, with the binding's root as the holder's item view.
 */
package com.norlevio.cdi.studies.qualityoflife.result

import androidx.recyclerview.widget.RecyclerView
import com.norlevio.cdi.studies.qualityoflife.databinding.VhQolSingleResultBinding

class QolResultViewHolder(val binding: VhQolSingleResultBinding) : RecyclerView.ViewHolder(binding.root)
