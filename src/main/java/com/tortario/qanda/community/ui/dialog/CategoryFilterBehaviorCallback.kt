/*
 * Dismisses the filter dialog as soon as its bottom sheet reaches the hidden state, so an
 * invisible dialog is not left showing.
 */
package com.tortario.qanda.community.ui.dialog

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class CategoryFilterBehaviorCallback(private val dialog: CategoryFilterDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (BottomSheetBehavior.STATE_HIDDEN == newState) {
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
