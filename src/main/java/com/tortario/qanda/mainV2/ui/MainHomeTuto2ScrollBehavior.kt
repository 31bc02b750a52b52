/*
 * Scroll behavior for a bottom ConstraintLayout that can only hide. Slide-up does nothing, and
 * each slide-down runs the library animation first and then a callback set by the caller.
 */
package com.tortario.qanda.mainV2.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

class MainHomeTuto2ScrollBehavior(context: Context, attrs: AttributeSet?) : HideBottomViewOnScrollBehavior<ConstraintLayout>(context, attrs) {
    var slideDownAction: () -> Unit = {}
        set(value) {
            field = value
        }

    override fun slideUp(child: ConstraintLayout) {}

    override fun slideDown(child: ConstraintLayout) {
        super.slideDown(child)
        slideDownAction()
    }
}
