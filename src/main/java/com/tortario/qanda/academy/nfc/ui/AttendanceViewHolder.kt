/*
 * Holds one row's binding and the selection tracker, and exposes ItemDetails that report the
 * holder's current adapter position and its lessonId as the selection key.
 */
package com.tortario.qanda.academy.nfc.ui

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.academy.databinding.ViewholderNfcAcademyItemBinding

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker

internal class AttendanceViewHolder(
    val binding: ViewholderNfcAcademyItemBinding,
    val selection: SelectionTracker<String>?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Empty until the adapter binds the row and sets it to the item's lessonName.
     */
    var lessonId: String = ""

    /**
     * Created once, but both getters read at call time, so rebinding a recycled holder updates the
     * reported key and position.
     */
    val itemDetails: ItemDetailsLookup.ItemDetails<String> by lazy {
        object : ItemDetailsLookup.ItemDetails<String>() {
            override fun getPosition(): Int {
                return bindingAdapterPosition
            }

            override fun getSelectionKey(): String {
                return lessonId
            }
        }
    }
}
