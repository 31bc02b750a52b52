/*
 * Marks a node as HEAD or TAIL; new nodes default to TAIL.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

enum class NodeInfo {
    HEAD,
    TAIL
}
