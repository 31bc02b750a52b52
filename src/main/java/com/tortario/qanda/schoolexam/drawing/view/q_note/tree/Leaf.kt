/*
 * Bucket quadtree node that keeps up to capacity nodes in a list, plus a concurrent queue of the
 * nodes that begin a stroke. When the list is full and levels is not negative, it splits into a
 * Branch with four child Leaves one level lower, reinserts its own nodes and the new node, and
 * returns that Branch for the parent to store. findNodes filters the list by a rectangle.
 * collectNear filters it by distance in screen pixels and hides or detaches each node it hits.
 * Call refresh after nodes' stroke-start flags change, so that the queue matches the flags again.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.tree

import android.graphics.RectF
import com.tortario.qanda.schoolexam.drawing.view.q_note.BoundingBox
import com.tortario.qanda.schoolexam.drawing.view.q_note.Node
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import uu.a_2
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.pow
import kotlin.math.sqrt

data class Leaf(
    private val capacity: Int,
    private val levels: Int,
    override val relativeBoundingBox: BoundingBox,
    override val pageIndex: Int,
    override val documentInfo: DocumentInfo
) : Base(relativeBoundingBox, pageIndex, documentInfo) {

    /**
     * Returned directly by nodes(), so callers share this list and see later inserts.
     */
    private val nodes: ArrayList<Node> = arrayListOf()
    /**
     * Its iterators do not throw ConcurrentModificationException, so strokeStarts() can copy it
     * while other code changes it.
     */
    private val strokeStarts: ConcurrentLinkedQueue<Node> = ConcurrentLinkedQueue()

    override fun refresh() {
        strokeStarts.clear()
        // Rebuilt from the current flags rather than updated one node at a time.
        strokeStarts.addAll(nodes.filter { it.isStrokeStart })
    }

    override fun nodes() = nodes

    override fun findNodes(screenRect: RectF): List<Node> {
        // The rect's edges are used as given and compared with relative bounds and node
        // coordinates, so callers must pass page-relative values.
        val boundingBox = BoundingBox(
            screenRect.left,
            screenRect.top,
            screenRect.right,
            screenRect.bottom
        )
        // A leaf whose bounds miss the rect returns empty without scanning, and hidden nodes are
        // never returned.
        return if (relativeBoundingBox.intersects(boundingBox)) nodes.filter { node ->
            node.isShow && boundingBox.containsNode(node)
        } else listOf()
    }

    /**
     * Returns a snapshot copy, so later queue changes do not affect the caller.
     */
    override fun strokeStarts(): List<Node> = strokeStarts.toList()

    override fun collectNear(
        x: Float,
        y: Float,
        r: Float,
        delete: Boolean,
        selectedNodes: ArrayList<Node>
    ): Boolean {
        if (absoluteBoundingBox().intersects(BoundingBox(x - r, y - r, x + r, y + r))) {
            var hit = false
            for (node in nodes) {
                // Hidden nodes are skipped, so a node already hidden by an earlier touch is not
                // collected again.
                if (!node.isShow) {
                    continue
                }
                // Maps relative coordinates to screen pixels, for example x 0.5 on a page with
                // left 100 and width 400 gives 300.
                val nodeX = (node.x * pageRect.width() + pageRect.left)
                val nodeY = (node.y * pageRect.height() + pageRect.top)
                val distance = sqrt((x - nodeX).pow(2) + (y - nodeY).pow(2))
                // The hit radius grows by half the stroke width: with r 10 and width 6, points
                // closer than 13px are hit.
                if (distance < (r + (node.strokeWidth / 2))) {
                    when {
                        delete -> {
                            // Delete mode hides the node's connected nodes and drops the node from
                            // the start queue, but the node stays in the list.
                            node.hideConnected()
                            selectedNodes.add(node)
                            strokeStarts.remove(node)
                        }

                        else -> {
                            selectedNodes.add(node)
                            // Split mode marks both neighbors as anchors and hides only this node.
                            node.prev?.isAnchor = true
                            node.next?.isAnchor = true
                            node.isShow = false
                            strokeStarts.remove(node)
                        }
                    }
                    // The loop continues after a hit so that every node within range is collected.
                    hit = true
                }
            }
            return hit
        }
        return false
    }

    override fun insert(node: Node): Base {
        containsNode(node)
        return when {
            // While below capacity the node is simply appended, and it is also queued if it starts
            // a stroke.
            nodes.size < capacity -> {
                nodes.add(node)
                if (node.isStrokeStart) {
                    strokeStarts.add(node)
                }
                this
            }

            // A negative levels value forbids splitting. After two calls on a_2.a, error throws
            // IllegalStateException. With a root levels of 2, leaves at levels -1 are reached
            // after three splits.
            levels < 0 -> {
                a_2.a.k("Leaf")
                a_2.a.a("leaf infomation = ${this.toString()}, nodes = ${nodes.size}")
                error("$this is at capacity and has no remaining levels to split into")
            }

            else -> {
                // 4개의 하위 Leaf로 분할한 뒤 기존 노드를 다시 삽입
                val (left, top, right, bottom) = relativeBoundingBox
                val nextLevels = levels - 1
                // middleX and middleY are the midpoints: a 0..1 box gives 0.5 on each axis.
                val middleX = ((right - left) / 2) + left
                val middleY = ((top - bottom) / 2) + bottom
                // eDX and eDY are the right edge of the left quadrants and the bottom edge of the
                // top quadrants, while the other quadrants start exactly at the midpoint.
                val eDX = middleX - Float.MIN_VALUE
                val eDY = middleY - Float.MIN_VALUE
                // The new Branch keeps this leaf's levels and bounds. The children are passed in
                // the constructor's order: top-right, top-left, bottom-left, bottom-right.
                val initial = Branch(
                    capacity,
                    levels,
                    relativeBoundingBox,
                    pageIndex,
                    documentInfo,
                    Leaf(
                        capacity, nextLevels, BoundingBox(middleX, top, right, eDY),
                        pageIndex = pageIndex, documentInfo = documentInfo
                    ),
                    Leaf(
                        capacity, nextLevels, BoundingBox(left, top, eDX, eDY), pageIndex,
                        documentInfo
                    ),
                    Leaf(
                        capacity, nextLevels, BoundingBox(left, middleY, eDX, bottom), pageIndex,
                        documentInfo
                    ),
                    Leaf(
                        capacity,
                        nextLevels,
                        BoundingBox(middleX, middleY, right, bottom),
                        pageIndex,
                        documentInfo
                    )
                )
                // Reinserts every existing node into the new Branch, then the new node.
                // Branch.insert returns itself, so the fold yields that Branch, which replaces
                // this leaf.
                nodes.fold(initial) { ret, n ->
                    ret.insert(n)
                }.insert(node)
            }
        }
    }

    override fun remove(node: Node) {
        // The start queue is updated only when the node is flagged as a stroke start at removal
        // time.
        nodes.remove(node)
        if (node.isStrokeStart) {
            strokeStarts.remove(node)
        }
    }

    override fun toString(): String =
        "LeafTNode(capacity=$capacity, levels=$levels, boundingBox=$relativeBoundingBox)"

    companion object

}
