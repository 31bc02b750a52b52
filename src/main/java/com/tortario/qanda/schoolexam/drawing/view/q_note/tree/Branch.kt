/*
 * Interior quadtree node that owns four child subtrees. Every query asks all four children and
 * concatenates their answers, and collectNear first skips the whole branch when it lies far from
 * the touch point. Insert sends a node to one quadrant by comparing its coordinates with the
 * quadrant edges, then stores the returned child, since a full Leaf comes back as a new Branch.
 * Remove delegates to the first child whose bounds contain the node.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.tree

import android.graphics.RectF
import com.tortario.qanda.schoolexam.drawing.view.q_note.BoundingBox
import com.tortario.qanda.schoolexam.drawing.view.q_note.Node
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo

data class Branch(
    private val capacity: Int, // 상한
    private val levels: Int, // 남은 분할 깊이, 음수이면 분할 불가능
    override val relativeBoundingBox: BoundingBox, override val pageIndex: Int,
    override val documentInfo: DocumentInfo,
    private var topRight: Base, // 1
    private var topLeft: Base, // 2
    private var bottomLeft: Base, // 3
    private var bottomRight: Base // 4
) : Base(relativeBoundingBox, pageIndex, documentInfo) {

    override fun refresh() {
        topRight.refresh()
        topLeft.refresh()
        bottomLeft.refresh()
        bottomRight.refresh()
    }

    /**
     * Children are concatenated from bottomRight to topRight, which is the reverse of the
     * numbering, and this fixes the order of the returned list.
     */
    override fun nodes(): ArrayList<Node> =
        ArrayList(bottomRight.nodes() + bottomLeft.nodes() + topLeft.nodes() + topRight.nodes())

    override fun findNodes(screenRect: RectF): List<Node> =
        bottomRight.findNodes(screenRect) + bottomLeft.findNodes(screenRect) + topLeft.findNodes(
            screenRect
        ) + topRight.findNodes(screenRect)

    override fun strokeStarts(): List<Node> =
        bottomRight.strokeStarts() + bottomLeft.strokeStarts() + topLeft.strokeStarts() + topRight.strokeStarts()

    override fun collectNear(
        x: Float,
        y: Float,
        r: Float,
        delete: Boolean,
        selectedNodes: ArrayList<Node>
    ): Boolean {
        // Cheap pruning: the branch is searched only when its screen box overlaps the square of
        // side 2r centered on the touch point.
        if (absoluteBoundingBox().intersects(
                BoundingBox(
                    x - r,
                    y - r,
                    x + r,
                    y + r
                )
            )
        ) {
            // All four children are called before their results are combined, so every nearby node
            // in every quadrant is collected or hidden; writing the calls inside a single || chain
            // would stop after the first hit.
            val hit1 = topRight.collectNear(x, y, r, delete, selectedNodes)
            val hit2 = topLeft.collectNear(x, y, r, delete, selectedNodes)
            val hit3 = bottomLeft.collectNear(x, y, r, delete, selectedNodes)
            val hit4 = bottomRight.collectNear(x, y, r, delete, selectedNodes)

            if (hit1 || hit2 || hit3 || hit4) {
                return true
            }
        }
        return false
    }

    override fun insert(node: Node): Base {
        containsNode(node)
        when {
            // A node on the horizontal split line goes to the top half. In a 0..1 box split at
            // 0.5, a node at (0.7, 0.3) has y <= 0.5 and x >= 0.5, so it lands in topRight.
            node.y <= topRight.relativeBoundingBox.bottom -> when {
                // The child is reassigned because a Leaf at capacity returns the Branch it split
                // into.
                node.x >= topRight.relativeBoundingBox.left -> topRight = topRight.insert(node)
                else -> topLeft = topLeft.insert(node)
            }

            else -> when {
                node.x >= bottomRight.relativeBoundingBox.left -> bottomRight =
                    bottomRight.insert(node)

                else -> bottomLeft = bottomLeft.insert(node)
            }
        }
        // A Branch never replaces itself, so its parent's reference stays valid.
        return this
    }

    override fun remove(node: Node) {
        when {
            // Only the first matching child is asked to remove the node, and if no child contains
            // it nothing happens.
            topRight.containsNode(node) -> topRight.remove(node)
            topLeft.containsNode(node) -> topLeft.remove(node)
            bottomLeft.containsNode(node) -> bottomLeft.remove(node)
            bottomRight.containsNode(node) -> bottomRight.remove(node)
        }
    }

    /**
     * Prints only this node's own fields, not its children, so the output stays one line.
     */
    override fun toString(): String = "BranchTNode(capacity=$capacity, levels=$levels, boundingBox=$relativeBoundingBox)"
}
