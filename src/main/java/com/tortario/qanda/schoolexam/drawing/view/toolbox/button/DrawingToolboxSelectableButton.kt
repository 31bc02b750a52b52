/*
 * Base for the toolbox's selectable buttons, each a FrameLayout; a click is forwarded to a group
 * listener as onSelected with the clicked view.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxGroupListener

abstract class DrawingToolboxSelectableButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Replaces any earlier click listener.
     */
    fun setDrawingToolboxOptionListener(listener: DrawingToolboxGroupListener) {
        setOnClickListener { view -> listener.onSelected(view) }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
