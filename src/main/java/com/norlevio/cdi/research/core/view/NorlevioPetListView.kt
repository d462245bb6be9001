/*
 * Shows pets in a horizontal list: the view inflates its layout into itself, wires a RecyclerView
 * to an Adapter, and passes pets, the selected id and the selection listener on to that adapter.
 * setPets fills the list, and when nothing is selected yet it picks the first pet and tells the
 * listener. setSelectedPetId only changes which id is highlighted. Every constructor runs init, so
 * the lateinit fields are set before any public method can use them.
 */
package com.norlevio.cdi.research.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.model.Pet
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NorlevioPetListView : FrameLayout {
    private val LOG: Logger = LoggerFactory.getLogger(NorlevioPetListView::class.java)
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: Adapter

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // Attaches the inflated layout under this FrameLayout, so pet_list_content can be found on
        // the next line.
        inflate(context, R.layout.norlevio_pet_list, this)

        recyclerView = findViewById<RecyclerView>(R.id.pet_list_content)
        // Horizontal and not reversed, so the first pet sits at the start edge.
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        adapter = Adapter(context)
        recyclerView.adapter = adapter
    }

    fun setPets(pets: List<Pet>) {
        adapter.pets = Pet.sort(pets)
        if (adapter.selectedPetId.isBlank() && adapter.pets.isNotEmpty()) {
            // An empty list selects nothing, as index 0 is read.
            adapter.selectedPetId = adapter.pets[0].backendId
            var selectedIndex = -1
            // The id was just taken from index 0, so this scan stops at 0, and both the listener
            // and the scroll get the first pet.
            for ((index, pet) in adapter.pets.withIndex()) {
                if (pet.backendId == adapter.selectedPetId) {
                    selectedIndex = index
                    break
                }
            }
            adapter.onPetSelectedListener?.onPetSelected(
                adapter.pets[if (selectedIndex != -1) selectedIndex else 0]
            )
            recyclerView.scrollToPosition(selectedIndex)
        }
        adapter.notifyDataSetChanged()
    }

    fun setOnPetSelectedListener(onPetSelectedListener: OnPetSelectedListener) {
        adapter.onPetSelectedListener = onPetSelectedListener
    }

    /**
     * Unlike setPets, this does not call the listener, and an equal id skips the redraw.
     */
    fun setSelectedPetId(backendId: String) {
        if (adapter.selectedPetId != backendId) {
            adapter.selectedPetId = backendId
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        interface OnPetSelectedListener {
            fun addNewPet()

            fun onPetSelected(pet: Pet)
        }
    }
}
