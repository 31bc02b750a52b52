/*
 * Keeps the strokes of one page as linked nodes in a quadtree whose root is replaced after every
 * insert. insertNodes turns START, MIDDLE and END points into nodes and fills the gaps between
 * points by interpolation. updatePicture records every node into a Picture, and renderImageData
 * draws them into a page-sized bitmap. A stroke must begin with START, because MIDDLE and END read
 * the last node of the stroke, and END clears it.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Picture
import android.graphics.RectF
import com.tortario.qanda.schoolexam.drawing.view.q_note.model.InsertRequest
import com.tortario.qanda.schoolexam.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.schoolexam.drawing.view.q_note.tree.Base
import com.tortario.qanda.schoolexam.drawing.view.q_note.tree.Leaf
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.qandapdf.data.ImageData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import uu.a_2

class Layer(val pageIndex: Int, private val documentInfo: DocumentInfo, box: BoundingBox) {

  companion object {
    const val QUADTREE_MAX_ELEMENTS = 50
    const val QUADTREE_MAX_DEPTH = 200
  }

  /**
   * Incremented on each START, so every node of one stroke shares this id.
   */
  var strokeId: Int = 0

  /**
   * Recomputed on every access. A missing page frame gives an empty rect, and Bitmap.createBitmap
   * then throws for zero width.
   */
  private val pageRect: RectF
    get() {
      val frame = documentInfo.getPageFrame(pageIndex)
      return if (frame != null) {
        RectF(frame)
      } else {
        RectF()
      }
    }

  var picture: Picture = Picture()
  /**
   * Incremented for every node in the layer across strokes, giving one global insertion order.
   */
  var sequence = 0L

  /**
   * Reassigned after each insert because insert returns the root to keep, which may differ from
   * the old one.
   */
  var root: Base =
    Leaf(
      QUADTREE_MAX_ELEMENTS,
      QUADTREE_MAX_DEPTH,
      box,
      pageIndex,
      documentInfo
    )

  /**
   * Tail of the stroke in progress. It is null before the first START and after each END.
   */
  private var lastNode: Node? = null
  val started = AtomicBoolean(false)

  fun renderImageData(scaleFactor: Float): ImageData {
    val pageRect = pageRect
    val croppedRect = RectF(pageRect)

    // The bitmap has the frame's size. scaleFactor scales only stroke width.
    val bitmap = Bitmap.createBitmap(croppedRect.width().toInt(), croppedRect.height().toInt(), Bitmap.Config.ARGB_8888)
    val tempCanvas = Canvas(bitmap)
    // Sorting by layerId makes higher layers paint over lower ones.
    val list = root.getNodes().asSequence().sortedBy { it.layerId }

    list.forEach {
      // The shared pen paint is mutated here, unlike the copy made in updatePicture.
      val paint = QandaPaint.PenPaint.paint
      paint.color = it.strokeColor
      paint.strokeWidth = it.strokeWidth * scaleFactor

      val path = Path()
      it.drawWithHighlight(
        canvas = tempCanvas,
        path = path,
        paint = paint,
        frame = croppedRect,
        erased = false,
        scaleFactor = scaleFactor
      )
    }
    return ImageData(bitmap, croppedRect, croppedRect)
  }

  /**
   * [x] - 그려질 실제 이미지 X 좌표
   * [y] - 그려질 실제 이미지 Y 좌표
   * [strokeWidth] - 두께
   */
  fun insertNodes(
    x: Float,
    y: Float,
    strokeWidth: Float,
    index: Int,
    nodeType: InsertRequest.NodeType
  ): List<Node> {
    started.compareAndSet(false, true)
    return when (nodeType) {
      InsertRequest.NodeType.START -> {
        strokeId += 1
        val node = NodeProducer.obtain()
        sequence += 1
        node.set(
          strokeId = strokeId,
          sequence = sequence,
          x = x,
          y = y,
          strokeWidth = strokeWidth,
          dirtyRegionIndex = index,
          nodeInfo = NodeInfo.HEAD
        )

        lastNode = node
        root = root.insert(node)

        listOf(node)
      }

      InsertRequest.NodeType.MIDDLE -> {
        interpolateNodes(
          x = x,
          y = y,
          index = index,
          isLast = false,
          strokeWidth = strokeWidth
        )
      }

      InsertRequest.NodeType.END -> {
        interpolateNodes(
          x = x,
          y = y,
          index = index,
          isLast = true,
          strokeWidth = strokeWidth
        )
      }
    }
  }

  private fun interpolateNodes(
    x: Float,
    y: Float,
    index: Int,
    isLast: Boolean,
    strokeWidth: Float
  ): ArrayList<Node> {
    val results = arrayListOf<Node>()
    // Throws if MIDDLE or END arrives without a preceding START, or after an END.
    val prevNode = lastNode!!
    val prevX = prevNode.x
    val prevY = prevNode.y
    val yDiff: Float = y - prevY
    val xDiff: Float = x - prevX
    // slope is the minor-axis change per unit of major-axis change. For (0,0) to (3,6), yDiff 6 >
    // xDiff 3 gives slope 0.5, and step i=1 gives (0.5,1). If either diff is zero, slope stays 0
    // and the line is straight horizontal or vertical.
    var slope = 0.0f
    // 0 나누기 방지
    if (xDiff != 0.0f && yDiff != 0.0f) {
      if (abs(yDiff) > abs(xDiff)) {
        slope = abs(xDiff / yDiff)
      } else {
        slope = abs(yDiff / xDiff)
      }
    }

    // The loop walks along the axis with the larger change.
    val size = if (abs(yDiff) > abs(xDiff)) {
      abs(yDiff)
    } else {
      abs(xDiff)
    }

    // 시작 좌표와 종료 좌표 사이에서 새로운 좌표 정의
    var i = 0.0f
    // i starts at 0, so the first new node sits on the previous point.
    while (i < size) {
      val partialTuple = if (abs(yDiff) > abs(xDiff)) {
        if (xDiff >= 0.0f) {
          Pair(prevX + slope * i, if (yDiff >= 0.0f) prevY + i else prevY - i)
        } else {
          Pair(prevX + slope * -i, if (yDiff >= 0.0f) prevY + i else prevY - i)
        }
      } else {
        if (xDiff >= 0.0f) {
          Pair(if (xDiff >= 0.0f) prevX + i else prevX - i, prevY + slope * (if (yDiff >= 0.0f) i else -i))
        } else {
          Pair(prevX - i, prevY + slope * (if (yDiff >= 0.0f) i else -i))
        }
      }
      val newNode = NodeProducer.obtain()
      sequence += 1
      newNode.set(
        strokeId = strokeId,
        sequence = sequence,
        x = partialTuple.first,
        y = partialTuple.second,
        strokeWidth = strokeWidth,
        dirtyRegionIndex = index,
        prev = lastNode,
        nodeInfo = NodeInfo.TAIL
      )

      lastNode?.next = newNode
      results.add(newNode)
      lastNode = newNode
      // The step is 0.01, or size/2 but at least 0.001 for tiny moves. Size 1.0 gives 100 nodes
      // plus the end node. Size 0.004 gives 2 nodes. Size 0 skips the loop.
      i += if (size < 0.01f) {
        if (size / 2.0f < 0.001f) {
          0.001f
        } else {
          size / 2.0f
        }
      } else {
        0.01f
      }
    }
    sequence += 1
    // An end node is always added exactly at (x,y), whatever the step left over.
    val lastInterpolatedNode = NodeProducer.obtain()
    lastInterpolatedNode.set(
      strokeId = strokeId,
      sequence = sequence,
      x = x,
      y = y,
      strokeWidth = strokeWidth,
      dirtyRegionIndex = index,
      prev = lastNode,
      nodeInfo = NodeInfo.TAIL
    )

    lastNode?.next = lastInterpolatedNode
    results.add(lastInterpolatedNode)

    lastNode = if (isLast) null else lastInterpolatedNode

    val logger = a_2.a
    logger.k("Layer")
    logger.a("insert nodes to Leaf size = ${results.size}")

    // Nodes are linked first and then inserted into the tree one by one, updating root each time.
    results.forEach { node ->
      root = root.insert(node)
    }
    return results
  }

  /**
   * Records into a new Picture and swaps it in only when recording ends, so `picture` never holds
   * a partial recording.
   */
  fun updatePicture(scaleFactor: Float) {
    val path = Path()

    val newPageRect = RectF(pageRect)

    val tempPicture = Picture()
    val tempCanvas = tempPicture.beginRecording(newPageRect.width().toInt(), newPageRect.height().toInt())
    try {
      val paint = Paint(QandaPaint.PenPaint.paint)
      // root.update() runs before getNodes so the nodes read are current.
      root.update()
      root
        .getNodes()
        .asSequence()
        .sortedBy { it.layerId }
        .forEach {
          paint.color = it.strokeColor
          paint.strokeWidth = it.strokeWidth * scaleFactor
          it.drawPath(tempCanvas, path, paint, newPageRect)
        }
    } finally {
      // endRecording sits in finally so the recording is closed even if drawing throws.
      tempPicture.endRecording()
    }

    picture = tempPicture
  }

  override fun toString(): String {
    return "QuadTree(root=${root},pageRect=${pageRect})"
  }
}
