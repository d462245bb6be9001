/*
 * Feeds a RecyclerView with one row per pet plus a trailing add-new row, and highlights the pet
 * whose backendId equals selectedPetId. Tapping a pet row updates selectedPetId, tells the
 * listener and redraws every row, so only the newly picked pet appears active. The add row calls
 * the listener's addNewPet only while the list is empty; otherwise it shows a gray icon and a
 * toast.
 */
package com.norlevio.cdi.research.core.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.model.Pet

import org.slf4j.LoggerFactory

internal class Adapter(val context: Context) : RecyclerView.Adapter<NorlevioPetItemView>() {

    companion object {
        private val LOG = LoggerFactory.getLogger("Adapter")
        private const val TYPE_PET = 1
        private const val TYPE_ADD_NEW = 2
    }

    var onPetSelectedListener: NorlevioPetListView.Companion.OnPetSelectedListener? = null
    /**
     * The row whose backendId matches this value is drawn active; it is a public var, so it can be
     * set before binding to preselect a pet.
     */
    var selectedPetId: String = ""
    var pets: List<Pet> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NorlevioPetItemView {
        return NorlevioPetItemView(LayoutInflater.from(context).inflate(R.layout.norlevio_pet_item, null))
    }

    override fun getItemViewType(position: Int): Int {
        // The index one past the last pet is the add row; with 3 pets, position 3 is TYPE_ADD_NEW.
        return if (position == pets.size) {
            TYPE_ADD_NEW
        } else {
            TYPE_PET
        }
    }

    override fun getItemCount(): Int {
        return pets.size + 1 //for add new
    }

    override fun onBindViewHolder(holder: NorlevioPetItemView, position: Int) {
        if (getItemViewType(position) == TYPE_PET) {
            holder.itemView.setOnClickListener {
                selectedPetId = pets[position].backendId
                onPetSelectedListener?.onPetSelected(pets[position])
                // A full rebind, so the previously selected row also switches back to the inactive
                // icon and half alpha.
                notifyDataSetChanged()
            }
            if (pets[position].backendId == selectedPetId) {
                holder.avatar.setImageResource(R.drawable.ic_pet_active)
                holder.name.alpha = 1f
            } else {
                holder.avatar.setImageResource(R.drawable.ic_pet_inactive)
                holder.name.alpha = 0.5f
            }
            holder.name.text = pets[position].name
        } else {
            holder.avatar.setImageResource(R.drawable.ic_add_pet)
            holder.name.setText(R.string.pet_list_add)
            if (pets.isEmpty()) {
                holder.itemView.setOnClickListener {
                    onPetSelectedListener?.addNewPet()
                }
            } else {
                holder.avatar.setImageResource(R.drawable.ic_add_pet_gray)
                holder.itemView.setOnClickListener {
                    Toast.makeText(context, R.string.adding_more_than_one_pet_not_available, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
