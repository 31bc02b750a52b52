/*
 * Shows an assignment's progress as either a Lottie animation or a static icon, switched by a
 * single state setter. The layout is inflated once and attached in init. setState then toggles
 * which child is visible and tints the icon.
 */
package com.tortario.qanda.academy.circuit.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.circuit.model.AssignmentProgressIconState
import com.tortario.qanda.academy.databinding.ViewAssignmentProgressIconBinding

class AssignmentProgressIconView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated without attaching, so the root is added only once, by init.
     */
    private val binding = ViewAssignmentProgressIconBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setState(state: AssignmentProgressIconState) {
        with(binding) {
            lottie.isVisible = state == AssignmentProgressIconState.CURRENT
            ivAssignmentIcon.isVisible = state == AssignmentProgressIconState.DONE || state == AssignmentProgressIconState.NOT_YET
            // CURRENT hides the icon, so only DONE and NOT_YET set an image; they share one
            // drawable and differ only by the gray tint.
            when (state){
                AssignmentProgressIconState.DONE -> {
                    ivAssignmentIcon.setImageResource(R.drawable.ic_problem_solving)
                }
                AssignmentProgressIconState.NOT_YET -> {
                    ivAssignmentIcon.setImageResource(R.drawable.ic_problem_solving)
                    ivAssignmentIcon.setColorFilter(ContextCompat.getColor(context, R.color.v2_gray_700), PorterDuff.Mode.SRC_IN)
                }
                else -> {}
            }
        }
        invalidate()
    }
}
