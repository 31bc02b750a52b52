/*
 * Makes a one-shot layout listener that, on the first layout of the view it is attached to, swaps
 * the parent's shape background for a copy with interpolation set to 1f.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.view.View
import com.google.android.material.shape.MaterialShapeDrawable

class FeedbackLayoutListener: View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing the listener first makes the change happen only once, even though later layouts
        // would call it again.
        view.removeOnLayoutChangeListener(this)
        val parent = view.parent
        if (parent is View) {
            val background = parent.background
            if (background is MaterialShapeDrawable) {
                // Give the parent its own copy of the shape background before adjusting it.
                val bg = background.constantState?.newDrawable() as? MaterialShapeDrawable
                // If the parent is not a View, its background is not a MaterialShapeDrawable, or
                // the copy is null, nothing changes.
                if (bg != null) {
                    bg.interpolation = 1f
                    parent.background = bg
                }
            }
        }
    }
}
