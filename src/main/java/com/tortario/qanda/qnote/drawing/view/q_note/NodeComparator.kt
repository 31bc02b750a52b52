/*
 * Orders nodes by ascending layerId; nodes with equal layerId compare as equal.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import java.util.Comparator

class NodeComparator : Comparator<Node> {

    override fun compare(o1: Node, o2: Node): Int {
        return compareValues(o1.layerId, o2.layerId)
    }
}
