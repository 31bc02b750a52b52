/*
 * A Node is one stroke point, stored as fractions of the page and doubly linked through prev and
 * next. A visible run of nodes forms one stroke. drawStroke and drawPath walk forward from the
 * node they are called on, smooth the curve points into quadratic segments through midpoints, and
 * stop at the first hidden node. hideStroke clears isShow on a whole run, and both draw methods
 * and isStrokeStart treat that as a stroke boundary.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.qnote.drawing.view.q_note.paint.QandaPaint

class Node {
    var layerId: Int = 0
    var id: Long = 0L
    /**
     * Fractions of the page, scaled by its width and height when drawn; for example, x = 0.5 on an
     * 800 px wide page lands at 400 px.
     */
    var x = 0f
    var y = 0f
    var strokeWidth = 0f
    var strokeColor: Int = Color.TRANSPARENT
    /**
     * A hidden node ends the forward walk in both draw methods and separates one stroke from the
     * next.
     */
    var isShow = false
    var prev: Node? = null
    var next: Node? = null
    var isOriginal = false
    var isCurve = false
    var nodeInfo: NodeInfo = NodeInfo.TAIL

    /**
     * Overwrites every field so a reused node keeps nothing from its earlier use; next is always
     * cleared, and isCurve copies isOriginal.
     */
    fun assign(
        layerId: Int,
        id: Long,
        x: Float,
        y: Float,
        strokeWidth: Float,
        strokeColor: Int,
        isShow: Boolean = true,
        prev: Node? = null,
        isOriginal: Boolean = false,
        nodeInfo: NodeInfo
    ) {
        this.layerId = layerId
        this.id = id
        this.x = x
        this.y = y
        this.strokeWidth = strokeWidth
        this.strokeColor = strokeColor
        this.isShow = isShow
        this.prev = prev
        this.next = null
        this.isOriginal = isOriginal
        this.isCurve = isOriginal
        this.nodeInfo = nodeInfo
    }

    /**
     * 1. Rewind path before draw
     * 2. find start, (x, y)
     * 3. the other (x, y) draw curve pow 2 points
     * 4. draw path
     *
     * @param isHighlight also draws an orange outline beneath the stroke
     * @param scale scale applied to the outline width
     */
    fun drawStroke(
        canvas: Canvas,
        path: Path,
        paint: Paint,
        pageRectF: RectF,
        isHighlight: Boolean,
        scale: Float
    ) {
        path.rewind()
        // Holds the previous curve point, which becomes the control point of the next segment.
        var firstX: Float? = null
        var firstY: Float? = null
        var node: Node? = this
        while (node != null && node.isShow) {
            // Unlike drawPath, this does not add the page left and top, so points are relative to
            // the page origin.
            val realX = node.x * pageRectF.width()
            val realY = node.y * pageRectF.height()

            if (node.isStrokeStart()) {
                path.moveTo(realX, realY)
            } else if (node.isCurve) {
                if (firstX != null && firstY != null) {
                    val midX = (firstX + realX) / 2f
                    val midY = (firstY + realY) / 2f
                    path.quadTo(firstX, firstY, midX, midY)
                }
                firstX = realX
                firstY = realY
            }
            node = node.next
        }
        // Finishes the last half segment, from the final midpoint to the last curve point.
        if (firstX != null && firstY != null) {
            path.lineTo(firstX, firstY)
        }
        if (isHighlight) {
            val highlightPaint = QandaPaint.DrawPaint.instance
            highlightPaint.color = Color.parseColor("#FF6800")
            // With strokeWidth 4, scale 2 and dipIntToPx(5) giving 10, the outline is (4 + 10) * 2
            // = 28 wide. It is drawn first so the normal stroke sits on top.
            val width = (strokeWidth + dipIntToPx(5)) * scale
            highlightPaint.strokeWidth = width
            canvas.drawPath(path, highlightPaint)
            canvas.drawPath(path, paint)
        } else {
            canvas.drawPath(path, paint)
        }
    }

    fun drawPath(canvas: Canvas, path: Path, paint: Paint, pageRectF: RectF) {
        path.rewind()
        var firstX: Float? = null
        var firstY: Float? = null
        var node: Node? = this
        while (node != null && node.isShow) {
            // Adding the page left and top places points in canvas coordinates inside the page
            // rectangle.
            val realX = node.x * pageRectF.width() + pageRectF.left
            val realY = node.y * pageRectF.height() + pageRectF.top

            if (node.isStrokeStart()) {
                path.moveTo(realX, realY)
            } else if (node.isCurve) {
                if (firstX != null && firstY != null) {
                    val midX = (firstX + realX) / 2f
                    val midY = (firstY + realY) / 2f
                    path.quadTo(firstX, firstY, midX, midY)
                }
                firstX = realX
                firstY = realY
            }
            node = node.next
        }
        if (firstX != null && firstY != null) {
            path.lineTo(firstX, firstY)
        }
        canvas.drawPath(path, paint)
    }

    /**
     * True only for a visible node whose predecessor is absent or hidden.
     */
    fun isStrokeStart(): Boolean = (prev == null || prev?.isShow == false) && isShow

    /**
     * Walks backward and then forward until it reaches a hidden node or a list end, so strokes
     * beyond a hidden node stay visible.
     */
    fun hideStroke() {
        var p = prev
        while (p != null && p.isShow) {
            p.isShow = false
            p = p.prev
        }

        var n = next
        while (n != null && n.isShow) {
            n.isShow = false
            n = n.next
        }
        isShow = false
    }

    /**
     * Neighbours are hashed by identity, so hashing does not walk the whole chain; this must stay
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = layerId
        result = 31 * result + id.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeColor
        result = 31 * result + if (isShow) 1 else 0
        result = 31 * result + System.identityHashCode(prev)
        result = 31 * result + System.identityHashCode(next)
        result = 31 * result + if (isOriginal) 1 else 0
        result = 31 * result + if (isCurve) 1 else 0
        result = 31 * result + nodeInfo.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Node) return false

        if (layerId != other.layerId) return false
        if (id != other.id) return false
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (strokeWidth.compareTo(other.strokeWidth) != 0) return false
        if (strokeColor != other.strokeColor) return false
        if (isShow != other.isShow) return false
        if (prev !== other.prev) return false
        if (next !== other.next) return false
        if (isOriginal != other.isOriginal) return false
        if (isCurve != other.isCurve) return false
        if (nodeInfo != other.nodeInfo) return false

        return true
    }

    /**
     * Masks off alpha, so the colour 0xFF112233 prints as #112233.
     */
    override fun toString(): String = "\n{" +
            "\n\tid = $id," +
            "\n\tlayerId = $layerId," +
            "\n\tx = $x," +
            "\n\ty = $y," +
            "\n\tisShow = $isShow" +
            "\n\tstrokeWidth = $strokeWidth" +
            "\n\tstrokeColor = ${"#%06X".format(strokeColor.and(0x00FFFFFF))}" +
            "\n\tisPrevNull = ${prev == null}" +
            "\n\tisNextNull = ${next == null}" +
            "\n\tisOriginal = $isOriginal" +
            "\n\tnodeInfo = $nodeInfo" +
            "\n}"

    companion object {

    }
}
