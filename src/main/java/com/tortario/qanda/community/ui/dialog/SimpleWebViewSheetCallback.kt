package com.tortario.qanda.community.ui.dialog

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Dismisses the dialog when the sheet is hidden.
 */
class SimpleWebViewSheetCallback(
    private val dialog: SimpleWebViewDialog,
    private val behavior: BottomSheetBehavior<FrameLayout>,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) dialog.dismiss()

        // A drag that starts while the page is scrolled away from its top sets the state back to
        // STATE_EXPANDED. At scrollY 0 the drag is left alone.
        if (
            newState == BottomSheetBehavior.STATE_DRAGGING &&
            dialog.binding.webView.scrollY != 0
        ) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
}
