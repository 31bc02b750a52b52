/*
 * Base class for toolbox buttons: a FrameLayout whose clicks are forwarded to a group listener,
 * with subclasses adding their own look.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxGroupListener

abstract class DrawingToolboxSelectableButton constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Replaces any earlier click listener; on each click, this button itself is passed to
     * onItemClicked, so one listener can tell the buttons of a group apart.
     */
    fun setDrawingToolboxOptionListener(listener: DrawingToolboxGroupListener) {
        setOnClickListener { listener.onItemClicked(it) }
    }
}
