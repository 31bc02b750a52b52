/*
 * Keeps a bottom sheet's movement in step with the screen around it. While the sheet slides,
 * onSlide moves the snackbar and the app bar. onStateChanged stops drags by putting the sheet back
 * in its last settled state. That settled state lives in a shared IntRef, which this class both
 * reads and writes.
 */
package com.tortario.videoexplanation.presentation

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.util.dpToPx
import kotlin.jvm.internal.Ref

class VideoExplanationPlayerBottomSheetCallback(
    private val activity: VideoExplanationPlayerActivity,
    private val previousState: Ref.IntRef,
    private val snackbar: Snackbar,
    private val appBar: AppBarLayout,
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * The snackbar rests at sheet height minus 56 dp when the sheet is fully down (offset 0) and
     * at 0 when fully up (offset 1); e.g. a 400 px sheet with 56 dp as 168 px puts it 232 px down
     * at offset 0 and 116 px at 0.5.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        snackbar.view.translationY =
            (bottomSheet.height - dpToPx(56, bottomSheet.context)) * (1 - slideOffset)
        // At offset 0 the app bar moves up by its full bottom edge, off the top of the screen; at
        // offset 1 it returns to 0.
        appBar.translationY = -appBar.bottom.toFloat() * (1 - slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {

        // The branch uses the behavior's current state rather than newState, and a null behavior
        // falls to the empty else branch.
        when (activity.bottomSheetBehavior?.state) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                // dragging is undone by restoring the last settled state
                activity.bottomSheetBehavior?.state = previousState.element
            }
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                // Only these three settled states are remembered, so a drag is always undone to
                // one of them.
                previousState.element = newState
            }
            else -> {
            }
        }
    }
}
