/*
 * Stores up to capacity nodes for one page region of a quadtree and keeps a parallel queue of the
 * nodes that start strokes. An insert into a full leaf that still has levels builds a Branch over
 * the same box. That Branch has four child leaves one level lower, receives every stored node plus
 * the new one, and is returned for the caller to put in place of this leaf. Rectangle queries and
 * the eraser scan only the stored list, and erasing hides or flags nodes without taking them out
 * of it.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.tree

import android.graphics.RectF
import com.tortario.qanda.qnote.drawing.view.q_note.BoundingBox
import com.tortario.qanda.qnote.drawing.view.q_note.Node
import com.tortario.qanda.qnote.model.DocumentInfo
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.pow
import kotlin.math.sqrt
import logging.Logger

class Leaf(
    val capacity: Int,
    val levels: Int,
    override val relativeBoundingBox: BoundingBox,
    private val depth: Int,
    override val documentInfo: DocumentInfo
) : Base(relativeBoundingBox, depth, documentInfo) {

    /**
     * Holds every node inserted here, in insertion order; only remove takes nodes out, while
     * erasing just hides them.
     */
    val nodes = arrayListOf<Node>()
    /**
     * Subset of nodes whose isStrokeStart() is true, kept in a concurrent queue; insert, remove,
     * erase and refresh each update it alongside nodes.
     */
    val selectedNodes = ConcurrentLinkedQueue<Node>()

    /**
     * Rebuilds the stroke-start subset from the current nodes list, so nodes that erasing had
     * dropped from the queue come back if they are still stroke starts.
     */
    override fun refresh() {
        selectedNodes.clear()
        selectedNodes.addAll(
            nodes.filter { it.isStrokeStart() }
        )
    }

    /**
     * Returns the subtree that now holds node: this leaf while it is below capacity, otherwise a
     * new Branch that the caller must store in place of this leaf; throws when the leaf is full
     * and levels is negative.
     */
    override fun insert(node: Node): Base {
        relativeBoundingBox.contains(node)

        // if space available
        return if (this.nodes.size < capacity) {
            this.nodes.add(node)
            if (node.isStrokeStart()) {
                selectedNodes.add(node)
            }
            this
        } else if (this.levels >= 0) {
            // split children into quadrants, split levels remaining, re-insert children and the new node based on bounding box
            if (this.levels == 0) {
                Logger.tag(LEAF)
                Logger.log("split levels is ZERO, leaf information = $this")
            }

            // Copies this leaf's settings for the replacement Branch, which covers the same box
            // with the same level count.
            val outCapacity = this.capacity
            val outLevels = this.levels
            val outBoundingBox = this.relativeBoundingBox
            val outDepth = this.depth
            val outDocumentInfo = this.documentInfo
            // top left, bottom right

            val outerBoxLeft = this.relativeBoundingBox.left
            val outerBoxTop = this.relativeBoundingBox.top
            val outerBoxRight = this.relativeBoundingBox.right
            val outerBoxBottom = this.relativeBoundingBox.bottom

            Logger.tag(LEAF)
            Logger.log("split nextLevel = ${this.levels - 1}, leaf information = $this")

            // Finds the midpoints of the box; for example left 0, right 100, top 0 and bottom 200
            // give pivotX 50 and pivotY 100, and the four quadrants split on those lines.
            val outerPivotX = (outerBoxRight - outerBoxLeft) / 2 + outerBoxLeft
            val outerPivotY = (outerBoxTop - outerBoxBottom) / 2 + outerBoxBottom

            // top left, right top
            val leaf1 = Leaf(
                this.capacity, this.levels - 1,
                BoundingBox(outerBoxLeft, outerBoxTop, outerPivotX - Float.MIN_VALUE, outerPivotY - Float.MIN_VALUE),
                this.depth, this.documentInfo
            )
            val leaf2 = Leaf(
                this.capacity, this.levels - 1,
                BoundingBox(outerPivotX, outerBoxTop, outerBoxRight, outerPivotY - Float.MIN_VALUE),
                this.depth, this.documentInfo
            )
            // left bottom, right bottom
            val leaf3 = Leaf(
                this.capacity, this.levels - 1,
                BoundingBox(outerBoxLeft, outerPivotY, outerPivotX - Float.MIN_VALUE, outerBoxBottom),
                this.depth, this.documentInfo
            )
            val leaf4 = Leaf(
                this.capacity, this.levels - 1,
                BoundingBox(outerPivotX, outerPivotY, outerBoxRight, outerBoxBottom),
                this.depth, this.documentInfo
            )

            // Each child gets levels - 1, so repeated splits count down until a full leaf with
            // negative levels throws instead of splitting.
            val out = Branch(
                outCapacity, outLevels, outBoundingBox, outDepth, outDocumentInfo,
                leaf2, leaf1, leaf3, leaf4
            )

            // Routes every stored node back through the Branch and then the new node, so the
            // children receive all capacity + 1 nodes while this leaf keeps its old list.
            nodes.forEach {
                out.insert(it)
            }
            out.insert(node)
            Logger.tag(LEAF)
            Logger.log("split levels = $levels, capacity = $capacity node size = ${nodes.size}, leaf information = $this")
            out
        } else {
            // Reached only when the leaf is full and levels is below zero.
            Logger.tag(LEAF)
            Logger.log("nodes = ${this.nodes.size}, leaf information = $this")
            throw IllegalStateException("$this is at capacity and has no remaining levels to split into")
        }
    }

    /**
     * Returns the visible nodes inside rect, or an empty list when rect misses this leaf's
     * relative box.
     */
    override fun getNodesInRect(rect: RectF): List<Node> {
        val leafRect = BoundingBox(rect.left, rect.top, rect.right, rect.bottom)
        return when {
            !relativeBoundingBox.intersects(leafRect) -> emptyList()
            else -> nodes.filter { it.isShow && leafRect.contains(it) }
        }
    }

    /**
     * Removes node from both collections; the stroke-start check skips the queue for any other
     * node.
     */
    override fun remove(node: Node) {
        nodes.remove(node)
        if (node.isStrokeStart()) {
            selectedNodes.remove(node)
        }
    }

    /**
     * Hit-tests an eraser circle in page pixel coordinates, adds each hit to removeNodeList, and
     * returns true if any visible node here was hit.
     */
    override fun removeNodes(
        x: Float,
        y: Float,
        radius: Float,
        hide: Boolean,
        removeNodeList: ArrayList<Node>
    ): Boolean {
        var isRemove = false
        // 호출된 영역에 해당하는 Leaf 만 트리에서 찾는다.
        val eraserRect = BoundingBox(
            x - radius, y - radius, x + radius, y + radius
        )

        // Only a leaf whose absolute box meets the square around the eraser circle scans its
        // nodes.
        if (getAbsoluteBoundingBox().intersects(eraserRect)) {
            // leaf에 있는 node를 순회하면서 지우개 반경에 있는 node를 지운다. 이 때, 곡선처리를 함께 해 준다
            nodes.forEach { node ->
                if (node.isShow) {
                    // Node coordinates are fractions of the page rect; for example x 0.5 on a page
                    // 800 wide starting at 100 maps to 500.
                    val pivotX = node.x * this.getPageRect().width() + this.getPageRect().left
                    val pivotY = node.y * this.getPageRect().height() + this.getPageRect().top

                    // A hit needs the centre distance to be below radius plus half the stroke
                    // width; for example radius 10 with strokeWidth 4 hits anything closer than
                    // 12.
                    if (sqrt((x - pivotX).pow(2f) + (y - pivotY).pow(2f)) < radius + (node.strokeWidth / 2)) {
                        // Both paths leave the node in nodes: hide delegates to hideStroke, and
                        // the other path flags the neighbours and clears isShow.
                        if (hide) {
                            node.hideStroke()
                            removeNodeList.add(node)
                            selectedNodes.remove(node)
                        } else {
                            removeNodeList.add(node)

                            // Marks the neighbours of the erased point as curve points, as the
                            // comment above describes.
                            node.prev?.isCurve = true

                            node.next?.isCurve = true

                            node.isShow = false

                            selectedNodes.remove(node)
                        }

                        isRemove = true
                    }
                }
            }
        }
        return isRemove
    }

    /**
     * Returns the backing list itself, so any change the caller makes alters this leaf.
     */
    override fun collectAll(): ArrayList<Node> {
        return nodes
    }

    /**
     * Returns a snapshot that holds only the stroke-start nodes.
     */
    override fun getAllNodes(): List<Node> {
        return selectedNodes.toList()
    }

    /**
     * Uses the depth constructor value as the page index.
     */
    override val pageIndex: Int get() {
        return depth
    }

    /**
     * Includes System.nanoTime(), so the text differs from call to call.
     */
    override fun toString(): String {
        return "LeafTNode(" +
                "capacity=$capacity, levels=$levels, boundingBox=$relativeBoundingBox, " +
                "hash=${this.hashCode()}, timestamp=${System.nanoTime()})"
    }

    /**
     * Compares configuration only and ignores the stored nodes, so leaves with the same box and
     * settings are equal whatever they hold; hashCode uses the same five fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Leaf) return false

        if (capacity != other.capacity) return false
        if (levels != other.levels) return false
        if (relativeBoundingBox != other.relativeBoundingBox) return false
        if (depth != other.depth) return false
        if (documentInfo != other.documentInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = capacity
        result = 31 * result + levels
        result = 31 * result + relativeBoundingBox.hashCode()
        result = 31 * result + depth
        result = 31 * result + documentInfo.hashCode()
        return result
    }

    companion object {
        const val LEAF = "Leaf"
    }
}
