/*
 * Bundles a point, a selected layer and a selected rectangle into one immutable value that is
 * compared by its fields.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.model

import android.graphics.RectF
import com.tortario.qanda.schoolexam.drawing.view.q_note.Layer

data class HideRequest(
    val x: Float,
    val y: Float,
    val selectedLayer: Layer,
    val selectedRectF: RectF
)
