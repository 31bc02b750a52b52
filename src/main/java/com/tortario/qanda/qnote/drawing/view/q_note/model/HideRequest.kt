/*
 * Bundles an x/y point with a selected layer and rectangle, held immutably as a data class.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.model

import android.graphics.RectF

import com.tortario.qanda.qnote.drawing.view.q_note.Layer

data class HideRequest(
    val x: Float,
    val y: Float,
    val selectedLayer: Layer,
    val selectedRectF: RectF
)
