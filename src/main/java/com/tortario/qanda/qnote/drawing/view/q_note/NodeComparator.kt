package com.tortario.qanda.qnote.drawing.view.q_note

import java.util.Comparator

/**
 * Orders nodes by layerId, from lowest to highest.
 */
class NodeComparator : Comparator<Node> {

    override fun compare(p0: Node, p1: Node): Int {
        return compareValues(p0.layerId, p1.layerId)
    }
}
