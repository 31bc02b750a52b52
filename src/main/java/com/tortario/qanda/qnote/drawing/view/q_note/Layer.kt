/*
 * Holds one page's pen strokes as nodes in a spatial tree and renders them. Input arrives through
 * insertNodes as a START point, then MIDDLE and END points. START opens a stroke with a head node,
 * and each later point is reached by interpolateNodes with evenly spaced nodes chained to the
 * previous one through lastNode. Every new node goes into root, and the dirty flag is raised.
 * getWholeDrawImageData draws all nodes into a page-sized bitmap and updatePicture records them
 * into a Picture; both draw in ascending layerId order.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Picture
import android.graphics.RectF
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.view.q_note.model.InsertRequest
import com.tortario.qanda.qnote.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.qnote.drawing.view.q_note.tree.Base
import com.tortario.qanda.qnote.drawing.view.q_note.tree.Leaf
import com.tortario.qanda.qnote.model.DocumentInfo
import java.util.concurrent.atomic.AtomicBoolean

class Layer(pageIndex: Int, documentInfo: DocumentInfo, boundingBox: BoundingBox) {

    var strokeId :Int = 0
    var nodeId :Long = 0
    val pageIndex :Int = pageIndex
    val documentInfo : DocumentInfo = documentInfo
    var lastNode: Node? = null

    /**
     * insert may hand back a different root, so every insert below reassigns root with its result.
     */
    var root: Base = Leaf(50, 100, boundingBox, pageIndex, documentInfo)

    /**
     * Rebuilt from the tree on each access, so repeated reads walk the whole tree again.
     */
    val nodes: List<Node>
        get() = root.collectAll()

    /**
     * Returns a new copy of the document's page size on each call, or an empty rect when the page
     * size is unknown.
     */
    val pageRect: RectF
        get() {
            val rect = documentInfo.getPageSize(pageIndex)
            return if (rect != null) RectF(rect) else RectF()
        }

    var picture: Picture = Picture()
        private set

    /**
     * Raised by insertNodes; nothing in this class lowers it again.
     */
    val dirty = AtomicBoolean(false)


    /**
     * The bitmap is sized from pageRect truncated to whole pixels, so the page size must be known
     * and at least 1 px each way, because createBitmap rejects zero sizes.
     */
    fun getWholeDrawImageData(bitmapScale: Float): Image {
        val scaledRect = RectF(pageRect)
        val scaledWidth = scaledRect.width().toInt()
        val scaledHeight = scaledRect.height().toInt()
        val image = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)

        // Sorting by layerId fixes the paint order, so nodes with a higher layerId are drawn over
        // lower ones.
        val allNodeList = root.getAllNodes().asSequence()
            .sortedBy { it.layerId }
            .toList()
        for (node in allNodeList) {
            val strokePainter = QandaPaint.PenPaint.instance
            strokePainter.color = node.strokeColor
            strokePainter.strokeWidth = node.strokeWidth * bitmapScale
            node.drawStroke(canvas, Path(), strokePainter, scaledRect, false, bitmapScale)
        }
        return Image(image, scaledRect, scaledRect)
    }


    /**
     * START begins a new stroke and returns its single head node. MIDDLE and END extend the
     * current stroke from lastNode. They therefore need a preceding START, because lastNode is
     * dereferenced with !! and END clears it.
     */
    fun insertNodes(
        x: Float,
        y: Float,
        strokeWidth: Float,
        strokeColor: Int,
        nodeType: InsertRequest.NodeType
    ): List<Node> {
        // Sets the flag only if it is clear; an already raised flag stays raised.
        dirty.compareAndSet(false, true)
        return when (nodeType) {
            InsertRequest.NodeType.START -> {
                // strokeId grows once per stroke, while nodeId grows once per node across all
                // strokes.
                strokeId++
                val node = NodeProducer.poll()

                nodeId += 1
                node.assign(
                    strokeId,
                    nodeId,
                    x,
                    y,
                    strokeWidth,
                    strokeColor,
                    true,
                    null,
                    true,
                    NodeInfo.HEAD
                )
                lastNode = node
                root = root.insert(node)
                listOf(node)
            }
            InsertRequest.NodeType.MIDDLE -> {
                interpolateNodes(x, y, strokeColor, false, strokeWidth)
            }
            InsertRequest.NodeType.END -> {
                interpolateNodes(x, y, strokeColor, true, strokeWidth)
            }
        }
    }

    /**
     * Steps from lastNode to (x, y) along the longer axis, creates one node per step linked to its
     * predecessor, then adds an exact end node.
     */
    private fun interpolateNodes(
        x: Float,
        y: Float,
        color: Int,
        isEnd: Boolean,
        strokeWidth: Float
    ): ArrayList<Node> {
        val nodesToInterpolate = ArrayList<Node>()
        val startX = lastNode!!.x
        val startY = lastNode!!.y
        val height = y - startY
        val width = x - startX
        var slope = 0f

        //1. 기울기 구하기
        if (width != 0f && height != 0f) {
            slope = if (Math.abs(height) > Math.abs(width))
                Math.abs(width / height)
            else
                Math.abs(height / width)
        }

        val length = if (Math.abs(height) > Math.abs(width)) Math.abs(height) else Math.abs(width)

        //2. 선분을 따라 보간 포인트 얻기
        var t = 0f
        // Example from (0,0) to (3,1): length 3, slope 1/3, so nodes sit at (t, t/3) for t = 0,
        // 0.01, … — roughly 300 nodes. The first one repeats lastNode's point. A zero-length move
        // skips the loop.
        while (t < length) {
            val newX: Float
            val newY: Float
            if (Math.abs(height) > Math.abs(width)) {

                //기울기가 1이상
                newX = (if (width >= 0) t else -t) * slope + startX
                newY = (if (height >= 0) 1f else -1f) * t + startY
            } else {

                //기울기가 1이하
                newX = (if (width >= 0) 1f else -1f) * t + startX
                newY = (if (height >= 0) t else -t) * slope + startY
            }
            val node = NodeProducer.poll()
            nodeId += 1
            node.assign(
                strokeId,
                nodeId,
                newX,
                newY,
                strokeWidth,
                color,
                true,
                lastNode,
                false,
                NodeInfo.TAIL
            )

            // hold end point reference
            lastNode?.next = node

            // save interpolated node
            nodesToInterpolate.add(node)

            // update last node
            lastNode = node
            // Segments shorter than 0.01 use half their length as the step, with a floor of 0.001.
            // For example, length 0.004 gives a step of 0.002, which produces two nodes.
            var delta = 0.01f
            if (length < 0.01f) {
                delta = length / 2
                if (delta < 0.001f) delta = 0.001f
            }
            t += delta
        }
        // The end node lands exactly on (x, y), whatever the accumulated step rounding left t at.
        val endNode = NodeProducer.poll()
        nodeId += 1
        endNode.assign(
            strokeId,
            nodeId,
            x,
            y,
            strokeWidth,
            color,
            true,
            lastNode,
            true,
            NodeInfo.TAIL
        )

        // hold end point reference
        lastNode?.next = endNode

        // save interpolated node
        nodesToInterpolate.add(endNode)

        //last node의 끝이면 last node에 아무것도 추가하지 않는다.
        lastNode = if (isEnd) {
            null
        } else {
            endNode
        }

        //3. 보간된 모든 node삽입
        for (node in nodesToInterpolate) {
            root = root.insert(node)
        }
        return nodesToInterpolate
    }

    /**
     * Rebuilds picture from every node, so it must be called again after inserts for them to
     * appear.
     */
    fun updatePicture(bitmapScale: Float) {

        val drawPath = Path()
        val scaledRect = RectF(pageRect)
        val newPicture = Picture()
        // Recording into a fresh Picture and swapping it in at the end means picture never holds a
        // half-recorded one. The strokes are drawn at the page's place in the document, so the
        // recorded bounds reach its right and bottom edges.
        val recordingCanvas = newPicture.beginRecording(scaledRect.right.toInt(), scaledRect.bottom.toInt())
        try {
            // The copy keeps the per-node colour and width changes off the shared PenPaint
            // instance, which getWholeDrawImageData sets directly.
            val strokePainter = Paint(QandaPaint.PenPaint.instance)
            root.refresh()

            val allNodeList = root.getAllNodes().asSequence()
                .sortedBy { it.layerId }
                .toList()

            for (node in allNodeList) {
                strokePainter.color = node.strokeColor
                strokePainter.strokeWidth = node.strokeWidth * bitmapScale
                node.drawPath(recordingCanvas, drawPath, strokePainter, scaledRect)
            }
        } finally {
            newPicture.endRecording()
        }
        picture = newPicture
    }

    /**
     * The label says QuadTree even though the object is a Layer.
     */
    override fun toString(): String {
        return "QuadTree(root=$root,pageRect=$pageRect)"
    }

    companion object

}
