/*
 * Axis-aligned rectangle with mutable edges, used to test whether a node's point lies inside it
 * (edges included) or whether another box overlaps it (edges excluded).
 */
package com.tortario.qanda.qnote.drawing.view.q_note

data class BoundingBox(
    var left: Float,
    var top: Float,
    var right: Float,
    var bottom: Float
) {
    fun contains(node: Node): Boolean {
        return left <= node.x && node.x <= right && top <= node.y && node.y <= bottom
    }

    fun intersects(other: BoundingBox): Boolean {
        return (other.left < right) && (other.right > left) && (other.bottom > top) && (other.top < bottom)
    }
}
