/*
 * A frame view that shows one assignment's progress by toggling two child views. The init block
 * inflates the layout and binds it once, and setState then picks what is visible. CURRENT shows
 * only the lottie view. DONE and NOT_YET show only the image view, and share one drawable. The
 * view keeps no state of its own, so callers must call setState again whenever the state changes.
 */
package com.tortario.qanda.schoolexam.circuit.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.circuit.model.AssignmentProgressIconState
import com.tortario.qanda.schoolexam.databinding.ViewAssignmentProgressIconBinding

internal class AssignmentProgressIconView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    /**
     * Assigned in init after inflation, so it is non-null and usable from any later setState call.
     */
    private val binding: ViewAssignmentProgressIconBinding

    init {
        // The layout is inflated with attachToRoot false, which is why the explicit addView below
        // is needed to put it in the hierarchy.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.view_assignment_progress_icon, this, false)
        addView(rootView)

        // Binding must follow inflation because it looks up the child views inside rootView.
        binding = ViewAssignmentProgressIconBinding.bind(rootView)
    }

    fun setState(state: AssignmentProgressIconState) {
        // For every state value, exactly one of lottie and ivAssignmentIcon ends up VISIBLE and
        // the other GONE.
        binding.lottie.visibility = if (state == AssignmentProgressIconState.CURRENT)
            View.VISIBLE
        else
            View.GONE

        binding.ivAssignmentIcon.visibility =
            if (state == AssignmentProgressIconState.DONE || state == AssignmentProgressIconState.NOT_YET)
                View.VISIBLE
            else
                View.GONE

        // CURRENT leaves the image untouched because the icon is hidden in that state.
        if (state == AssignmentProgressIconState.DONE) {
            binding.ivAssignmentIcon.setImageResource(R.drawable.ic_assignment_done)
        } else if (state == AssignmentProgressIconState.NOT_YET) {
            // NOT_YET reuses the done drawable and tells it apart only by an SRC_IN tint with
            // R.color.content, which recolours every opaque pixel of the icon.
            binding.ivAssignmentIcon.setImageResource(R.drawable.ic_assignment_done)
            binding.ivAssignmentIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.content),
                PorterDuff.Mode.SRC_IN
            )
        }

        // This asks for a redraw after the visibility and image changes.
        invalidate()
    }
}
