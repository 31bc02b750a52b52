/*
 * A centered text view with a selector background whose clicks are forwarded to an
 * OmrObjectiveNumberButtonListener. OmrObjectiveNumberButtonGroup installs that listener on each
 * button added to it, so a button outside such a group reports clicks only if its listener is set
 * directly.
 */
package com.tortario.qanda.problemsolving.omr

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tortario.qanda.problemsolving.R

class OmrObjectiveNumberButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = DEFAULT_INDEX
) : AppCompatTextView(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Replaces any earlier click listener and passes the clicked view on, so the listener can work
     * out the button's position.
     */
    fun setOmrObjectiveNumberButtonListener(listener: OmrObjectiveNumberButtonListener) {
        setOnClickListener { listener.onButtonClick(it) }
    }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.selector_problem_solving_omr_subjective_button)
        gravity = Gravity.CENTER
    }
}
