/*
 * Declares a single callback for reacting to a change in a drawing.
 */
package com.tortario.qanda.problemsolving.omr

interface CanvasDrawingListener {
    fun onDrawingChanged()
}
