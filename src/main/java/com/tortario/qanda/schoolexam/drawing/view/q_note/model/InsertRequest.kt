/*
 * Bundles a layer, a relative point, a stroke width and color, and the point's position in a
 * stroke (START, MIDDLE or END) into one immutable value.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.model

import com.tortario.qanda.schoolexam.drawing.view.q_note.Layer

data class InsertRequest(
    val selectedLayer: Layer,
    val currRelativeX: Float,
    val currRelativeY: Float,
    val currentStrokeWidth: Float,
    val currentStrokeColor: Int,
    val nodeType: NodeType
) {
    enum class NodeType {
        START, MIDDLE, END
    }
}
