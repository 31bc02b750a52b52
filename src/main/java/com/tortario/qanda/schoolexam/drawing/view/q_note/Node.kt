/*
 * Nodes form doubly linked stroke chains whose x and y are fractions of a drawing rectangle. The
 * draw methods walk forward from a node while nodes are shown, turning anchor nodes into a
 * smoothed path of quadratic curves that ends with a straight segment to the last anchor.
 * hideConnected clears visibility backward and forward across the shown run, which also stops
 * later draw walks there. The companion set refills a node's fields for reuse, and equality and
 * hashing compare neighbours only by id, so comparing never walks the chain.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.schoolexam.drawing.view.q_note.paint.QandaPaint

data class Node(
    var x: Float = 0f,
    var y: Float = 0f,
    var strokeWidth: Float = 0f,
    var strokeColor: Int = 0,
    var isShow: Boolean = false,
    var prev: Node? = null,
    var next: Node? = null,
    var id: Long = 0L,
    var layerId: Int = 0,

    var isOriginal: Boolean = false,
    var isAnchor: Boolean = false,
) {
    /**
     * Declared outside the constructor, so data-class copy() and component functions ignore it; a
     * copy starts at TAIL, and set() assigns it explicitly.
     */
    var nodeInfo: NodeInfo = NodeInfo.TAIL

    /**
     * Scales points by rect size only, without adding rect.left and rect.top as drawPath does.
     * When selected, the path is first drawn underneath in orange at (strokeWidth + 5.dp) *
     * strokePadding, using this starting node's width, and then drawn again on top with the given
     * paint. For example, width 4, 5.dp equal to 10 and padding 1 give a 14-pixel halo.
     */
    inline fun drawWithHighlight(
        canvas: Canvas,
        path: NodePath,
        paint: Paint,
        rect: RectF,
        isSelected: Boolean,
        strokePadding: Float
    ) {
        // Clears the previous contours but keeps the path's storage for reuse on every frame.
        path.rewind()
        var x1: Float? = null
        var y1: Float? = null

        var p: Node? = this
        // Only the contiguous run of shown nodes starting here is drawn; the first hidden or null
        // node ends the stroke.
        while (p != null && p.isShow) {
            val desX = rect.width() * p.x
            val desY = rect.height() * p.y

            // A start node only moves the pen and never becomes a control point. Non-anchor nodes
            // are skipped. Each anchor after the first curves from the current point, using the
            // previous anchor as control, to the midpoint of the two anchors. Example: start
            // (0,0), anchors A(10,0) and B(20,10): A only records itself; B adds quadTo(A,
            // (15,5)); the final lineTo reaches B.
            if (p.isStrokeStart()) {
                path.moveTo(desX, desY)
            } else if (p.isAnchor) {
                x1?.let { x1 ->
                    y1?.let { y1 ->
                        path.quadTo(x1, y1, (x1 + desX) / 2, (y1 + desY) / 2)
                    }
                }

                x1 = desX
                y1 = desY
            }

            p = p.next
        }

        // Finishes the gap from the last midpoint to the last anchor; with no anchor after the
        // start, nothing is added.
        x1?.let { x1 ->
            y1?.let { y1 ->
                path.lineTo(x1, y1)
            }
        }

        if (isSelected) {
            QandaPaint.DrawPaint.run {
                setColor(Color.parseColor("#FF6800"))
                setStrokeWidth((this@Node.strokeWidth + 5.dp) * strokePadding)
                canvas.drawPath(path, this)
            }
            canvas.drawPath(path, paint)
        } else {
            canvas.drawPath(path, paint)
        }
    }

    inline fun drawPath(canvas: Canvas, path: NodePath, paint: Paint, rect: RectF) {
        path.rewind()
        var x: Float? = null
        var y: Float? = null

        var p: Node? = this
        while (p != null && p.isShow) {
            val desX = rect.left + rect.width() * p.x
            val desY = rect.top + rect.height() * p.y

            if (p.isStrokeStart()) {
                path.moveTo(desX, desY)
            } else if (p.isAnchor) {
                x?.let { x ->
                    y?.let { y ->
                        path.quadTo(x, y, (x + desX) / 2, (y + desY) / 2)
                    }
                }

                x = desX
                y = desY
            }

            p = p.next
        }

        x?.let { x ->
            y?.let { y ->
                path.lineTo(x, y)
            }
        }
        canvas.drawPath(path, paint)
    }

    /**
     * True when this node is shown and its previous node is null or hidden; a null prev makes the
     * left side non-true.
     */
    fun isStrokeStart() = prev?.isShow != true && this.isShow

    /**
     * Each loop stops at the first hidden or null neighbour, so only the shown run containing this
     * node is hidden and nodes past a gap keep their state.
     */
    fun hideConnected() {
        // set isShow of previous connected nodes first
        var prevP: Node? = this.prev
        while (prevP != null && prevP.isShow) {
            prevP.isShow = false
            prevP = prevP.prev
        }

        var nextP: Node? = this.next
        while (nextP != null && nextP.isShow) {
            nextP.isShow = false
            nextP = nextP.next
        }

        this.isShow = false
    }

    companion object {
        /**
         * Resets next to null, so the caller links the following node. isAnchor always copies
         * isOriginal.
         */
        fun set(
            node: Node, layerId: Int, nodeId: Long, x: Float, y: Float, width: Float, color: Int, isShow: Boolean = true,
            prev: Node? = null, isOriginal: Boolean = false, nodeInfo: NodeInfo
        ) {
            node.layerId = layerId
            node.id = nodeId
            node.x = x
            node.y = y
            node.strokeWidth = width
            node.strokeColor = color
            node.isShow = isShow
            node.prev = prev
            node.next = null

            node.isOriginal = isOriginal
            node.isAnchor = isOriginal
            node.nodeInfo = nodeInfo
        }
    }

    /**
     * Uses the neighbours' ids instead of the nodes themselves, matching equals and avoiding a
     * walk along the linked chain.
     */
    override fun hashCode(): Int {
        var result = layerId
        result = 31 * result + id.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeColor
        result = 31 * result + (if (isShow) 1 else 0)
        result = 31 * result + (prev?.id?.hashCode() ?: 0)
        result = 31 * result + (next?.id?.hashCode() ?: 0)
        result = 31 * result + (if (isOriginal) 1 else 0)
        result = 31 * result + (if (isAnchor) 1 else 0)
        result = 31 * result + nodeInfo.hashCode()
        return result
    }

    /**
     * Masks the colour to its low 24 bits, dropping alpha: 0xFF112233 prints as #112233.
     */
    override fun toString(): String {
        return "\n{\n\tid = $id,\n\tlayerId = $layerId,\n\tx = $x,\n\ty = $y,\n\tisShow = $isShow" +
            "\n\tstrokeWidth = $strokeWidth" +
            "\n\tstrokeColor = ${"#%06X".format(0xFFFFFF and strokeColor)}" +
            "\n\tisPrevNull = ${prev == null}" +
            "\n\tisNextNull = ${next == null}" +
            "\n\tisOriginal = $isOriginal" +
            "\n\tnodeInfo = $nodeInfo" +
            "\n}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Node) return false

        if (layerId != other.layerId) return false
        if (id != other.id) return false
        // Float.compareTo treats NaN as equal to itself and -0.0 as different from 0.0, which
        // keeps equals consistent with Float.hashCode.
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (strokeWidth.compareTo(other.strokeWidth) != 0) return false
        if (strokeColor != other.strokeColor) return false
        if (isShow != other.isShow) return false
        if (prev?.id != other.prev?.id) return false
        if (next?.id != other.next?.id) return false
        if (isOriginal != other.isOriginal) return false
        if (isAnchor != other.isAnchor) return false
        if (nodeInfo != other.nodeInfo) return false

        return true
    }
}
