/*
 * Bundles a selected layer, a relative x/y position, the current stroke width and colour, and one
 * of three node types.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.model

import com.tortario.qanda.qnote.drawing.view.q_note.Layer

data class InsertRequest(
    val selectedLayer: Layer,
    val currRelativeX: Float,
    val currRelativeY: Float,
    val currentStrokeWidth: Float,
    val currentStrokeColor: Int,
    val nodeType: NodeType
) {
    enum class NodeType {
        START,
        MIDDLE,
        END
    }
}
