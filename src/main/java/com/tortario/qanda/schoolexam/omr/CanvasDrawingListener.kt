/*
 * Callback fired when the content of a drawing canvas changes.
 */
package com.tortario.qanda.schoolexam.omr

interface CanvasDrawingListener {
    fun onDrawingChanged()
}
