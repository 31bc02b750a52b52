/*
 * A text view styled as a centred number bubble with the OMR objective background; clicks go
 * through an OmrObjectiveNumberButtonClickListener wrapping the given listener.
 */
package com.tortario.qanda.schoolexam.omr

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tortario.qanda.schoolexam.R

class OmrObjectiveNumberButton : AppCompatTextView {

    /**
     * Used for XML inflation; delegates with a default style attribute of 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        background = ContextCompat.getDrawable(context, R.drawable.bg_omr_objective_number)
        gravity = Gravity.CENTER
    }

    /**
     * Replaces any click listener set earlier on this view.
     */
    fun setOmrObjectiveNumberButtonListener(listener: OmrObjectiveNumberButtonListener) {
        setOnClickListener(OmrObjectiveNumberButtonClickListener(listener))
    }

    companion object {
        const val initialNumber = 0
    }
}
