package com.tortario.qanda.qnote.drawing.view.q_note.model

import com.tortario.qanda.qnote.DrawingNode
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity

/**
 * The node info is stored as its enum ordinal, so reordering those constants changes the stored
 * number.
 */
fun DrawNodeEntity.toDrawingNode(): DrawingNode {
    return DrawingNode(
        note_id = noteId,
        page_layer_id = pageLayerId,
        layer_id = layerId,
        node_id = nodeId,
        point_x = pointX,
        point_y = pointY,
        is_original = isOriginal,
        node_info_ordinal = nodeInfo.ordinal
    )
}
