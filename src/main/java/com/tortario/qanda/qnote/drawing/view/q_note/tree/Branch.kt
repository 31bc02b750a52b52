/*
 * Implements an inner quadtree node with four child subtrees. Inserts go to one child, chosen by
 * comparing the point with edges of the first and fourth quadrants. Queries and collections
 * concatenate all four children's results in order 1 to 4. Erasing first tests the eraser square
 * against this branch's absolute box and skips the whole subtree when they do not meet.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.tree

import android.graphics.RectF

import com.tortario.qanda.qnote.drawing.view.q_note.BoundingBox
import com.tortario.qanda.qnote.drawing.view.q_note.Node
import com.tortario.qanda.qnote.model.DocumentInfo

data class Branch(
    private val capacity: Int,
    private val levels: Int,
    override val relativeBoundingBox: BoundingBox,
    override val pageIndex: Int,
    override val documentInfo: DocumentInfo,
    private var quadrant1: Base,
    private var quadrant2: Base,
    private var quadrant3: Base,
    private var quadrant4: Base
) : Base(relativeBoundingBox, pageIndex, documentInfo) {


    override fun insert(node: Node): Base {

        val inRect = contains(node)

        // Route the node to the quadrant covering its position.
        if (node.y <= quadrant1.relativeBoundingBox.bottom) {
            // A point with y at most quadrant1's bottom and x at least its left goes to quadrant1;
            // the rest of that band goes to quadrant2.
            if (node.x >= quadrant1.relativeBoundingBox.left) {
                // The child may hand back a different node, so the result replaces the stored
                // quadrant.
                quadrant1 = quadrant1.insert(node)
            } else {
                quadrant2 = quadrant2.insert(node)
            }
        } else {
            if (node.x >= quadrant4.relativeBoundingBox.left) {
                quadrant4 = quadrant4.insert(node)
            } else {
                quadrant3 = quadrant3.insert(node)
            }
        }
        return this
    }

    /**
     * Only the first quadrant whose box contains the node is asked to remove it.
     */
    override fun remove(node: Node) {
        if (quadrant1.contains(node)) {
            quadrant1.remove(node)
        } else if (quadrant2.contains(node)) {
            quadrant2.remove(node)
        } else if (quadrant3.contains(node)) {
            quadrant3.remove(node)
        } else if (quadrant4.contains(node)) {
            quadrant4.remove(node)
        }
    }

    override fun getAllNodes(): List<Node> {
        return quadrant1.getAllNodes() + quadrant2.getAllNodes() + quadrant3.getAllNodes() + quadrant4.getAllNodes()
    }

    override fun removeNodes(
        x: Float,
        y: Float,
        radius: Float,
        includeOriginal: Boolean,
        removeNodeList: ArrayList<Node>
    ): Boolean {

        var hasChanged = false
        // The eraser circle is widened to its enclosing square; for example x 50 with radius 5
        // spans 45 to 55.
        if (getAbsoluteBoundingBox().intersects(BoundingBox(x - radius, y - radius, x + radius, y + radius))) {

            // All four calls run before combining, so every overlapping child removes its nodes
            // rather than stopping at the first change.
            val a = quadrant1.removeNodes(x, y, radius, includeOriginal, removeNodeList)
            val b = quadrant2.removeNodes(x, y, radius, includeOriginal, removeNodeList)
            val c = quadrant3.removeNodes(x, y, radius, includeOriginal, removeNodeList)
            val d = quadrant4.removeNodes(x, y, radius, includeOriginal, removeNodeList)

            hasChanged = a || b || c || d
        }

        return hasChanged
    }

    override fun getNodesInRect(rect: RectF): List<Node> {
        return quadrant1.getNodesInRect(rect) + quadrant2.getNodesInRect(rect) + quadrant3.getNodesInRect(rect) + quadrant4.getNodesInRect(rect)
    }


    override fun collectAll(): List<Node> {
        return quadrant1.collectAll() + quadrant2.collectAll() + quadrant3.collectAll() + quadrant4.collectAll()
    }

    override fun refresh() {
        quadrant1.refresh()
        quadrant2.refresh()
        quadrant3.refresh()
        quadrant4.refresh()
    }

    override fun toString(): String {
        return "BranchTNode(capacity=$capacity, levels=$levels, boundingBox=$relativeBoundingBox)"
    }


}
