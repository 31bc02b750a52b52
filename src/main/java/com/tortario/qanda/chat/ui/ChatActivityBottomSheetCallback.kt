/*
 * Gives a bottom sheet its own MaterialShapeDrawable background, made from the current one, the
 * first time the sheet reaches the expanded state.
 */
package com.tortario.qanda.chat.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable

class ChatActivityBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

    var shapeDrawable: MaterialShapeDrawable? = null

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The null check limits the replacement to once per callback instance; later expansions
        // keep the drawable already set.
        if (newState == BottomSheetBehavior.STATE_EXPANDED && shapeDrawable == null) {
            val background = bottomSheet.background
            if (background is MaterialShapeDrawable) {
                val drawableState = background.constantState
                if (drawableState != null) {
                    // The new drawable becomes the background and is kept in shapeDrawable.
                    shapeDrawable = drawableState.newDrawable() as MaterialShapeDrawable
                    bottomSheet.background = shapeDrawable
                }
            }
        }
    }
}
