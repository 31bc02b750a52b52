/*
 * Converts a stored DrawNodeEntity into a DrawingNode, copying each field across unchanged except
 * nodeInfo, which is passed as its enum ordinal.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.model

import com.tortario.qanda.qnote.DrawingNode
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity

fun DrawNodeEntity.toDrawingNode(): DrawingNode {
    return DrawingNode(
        noteId = noteId,
        pageLayerId = pageLayerId,
        layerId = layerId,
        nodeId = nodeId,
        pointX = pointX,
        pointY = pointY,
        isOriginal = isOriginal,
        nodeInfoOrdinal = nodeInfo.ordinal
    )
}
