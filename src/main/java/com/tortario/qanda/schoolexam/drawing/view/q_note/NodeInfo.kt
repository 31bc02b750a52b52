/*
 * Two markers a node carries in nodeInfo; a new Node starts as TAIL.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

enum class NodeInfo {
    HEAD, TAIL
}
