/*
 * Orders draw node entities by nodeId through compareValues, so sorting puts smaller ids first.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity

class NodeIdComparator : Comparator<DrawNodeEntity> {
    override fun compare(o1: DrawNodeEntity, o2: DrawNodeEntity): Int {
        return compareValues(o1.nodeId, o2.nodeId)
    }
}
