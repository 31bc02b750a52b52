/*
 * Closes the filter dialog once its bottom sheet reaches the hidden state; slide progress is
 * ignored.
 */
package com.tortario.qanda.community.ui.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SearchFilterBehaviorCallback(private val dialog: SearchFilterDialog) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // Dismissing the fragment also removes it from its fragment manager, not just the
            // sheet.
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
