/*
 * Handles a click on one chip of a CategoryChipView and keeps the "select all" chip consistent
 * with the regular chips in multi-select mode, then passes the item to the view's clickListener in
 * every case. Checking a regular chip unchecks any select-all chip, and calls updateCheckedStates
 * once every regular chip is checked. Unchecking select-all turns it back on if no regular chip is
 * checked. Unchecking a regular chip calls updateCheckedStates when selectedItems is empty.
 */
package com.tortario.qanda.community.ui.widget

import android.view.View
import com.google.android.material.chip.Chip

class CategoryChipClickListener(private val categoryView: CategoryChipView, private val chip: Chip, private val item: CategoryChipView.Item) : View.OnClickListener {

	override fun onClick(view: View) {
		if (categoryView.multiSelect) {
			if (chip.isChecked) {
				if (item.isSelectAll.not()) {
					categoryView.items.forEachIndexed { index, item ->
						if (item.isSelectAll) {
							// Child position is used as the index into items, so children and
							// items must stay in the same order.
							val chip = categoryView.getChildAt(index) as? Chip ?: return@forEachIndexed
							chip.isChecked = false
						}
					}
				}

				if (item.isSelectAll.not()) {
					var allCheck = true
					for (i in 0 until categoryView.childCount) {
						// A missing child throws here, so childCount and items must have the same
						// size.
						val v = categoryView.getChildAt(i) ?: throw IndexOutOfBoundsException()
						if (v is Chip) {
							val chip = v

							if (chip.isChecked.not() && categoryView.items[i].isSelectAll.not()) {
								allCheck = false
							}
						}
					}
					if (allCheck) {
						categoryView.updateCheckedStates()
					}
				} else {
					categoryView.updateCheckedStates()
				}

			} else {
				if (item.isSelectAll) {
					var allCheck = true
					for (i in 0 until categoryView.childCount) {
						val v = categoryView.getChildAt(i) ?: throw IndexOutOfBoundsException()
						if (v is Chip) {
							val chip = v

							if (chip.isChecked && categoryView.items[i].isSelectAll.not()) {
								allCheck = false
							}
						}
					}
					if (allCheck) {
						// With no regular chip checked, allCheck stays true, so select-all cannot
						// be left off with nothing selected.
						chip.isChecked = true
					}
				} else {
					if (categoryView.selectedItems.isEmpty()) {
						categoryView.updateCheckedStates()
					}
				}
			}
		} else {
			if (chip.isChecked.not()) {
				chip.text.toString()
			}
		}

		categoryView.clickListener?.onItemClick(item)
	}

}
