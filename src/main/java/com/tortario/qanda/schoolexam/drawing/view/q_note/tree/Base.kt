/*
 * Defines the contract shared by quadtree nodes over one document page. Bounds and node
 * coordinates are stored as fractions of the page, and they are mapped to screen pixels through
 * the page rectangle only when they are compared against touch points. Subclasses supply the
 * queries and the mutation methods. Insert can return a different object than the receiver, so the
 * owner of a subtree must keep whatever insert returns.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.tree

import android.graphics.RectF
import com.tortario.qanda.schoolexam.drawing.view.q_note.BoundingBox
import com.tortario.qanda.schoolexam.drawing.view.q_note.Node
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo

abstract class Base(
    open val relativeBoundingBox: BoundingBox, open val pageIndex: Int, open val documentInfo: DocumentInfo
) {

    abstract fun refresh()

    abstract fun nodes(): ArrayList<Node>

    abstract fun findNodes(screenRect: RectF): List<Node>

    /**
     * Tests the node's page-relative coordinates against the relative bounds, not screen bounds.
     */
    fun containsNode(node: Node): Boolean = relativeBoundingBox.containsNode(node)

    // 상대 좌표 영역을 페이지 화면 좌표로 변환
    fun absoluteBoundingBox(): BoundingBox {
        // For example, a page rect with left 100 and width 400 and a relative left of 0.25 gives a
        // screen left of 400*0.25+100 = 200.
        return BoundingBox(
            pageRect.width() * relativeBoundingBox.left + pageRect.left,
            pageRect.height() * relativeBoundingBox.top + pageRect.top,
            pageRect.width() * relativeBoundingBox.right + pageRect.left,
            pageRect.height() * relativeBoundingBox.bottom + pageRect.top
        )
    }

    /**
     * Returns a fresh copy on each access, or an empty rect when the page has no rect, which
     * collapses every absolute box to zero size.
     */
    val pageRect: RectF
        get() = documentInfo.getPageRect(pageIndex)?.let { RectF(it) } ?: RectF()

    abstract fun strokeStarts(): List<Node>

    abstract fun collectNear(
        x: Float,
        y: Float,
        radius: Float,
        delete: Boolean,
        selectedNodes: ArrayList<Node>
    ): Boolean

    /**
     * The caller must store the result, because a full subtree may be replaced by a new structure.
     */
    abstract fun insert(node: Node): Base

    abstract fun remove(node: Node)
}
