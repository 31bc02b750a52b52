/*
 * Declares the abstract quadtree node whose bounding box is stored relative to its page, with
 * helpers that scale that box into absolute page coordinates using the document's page size.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.tree

import android.graphics.RectF

import com.tortario.qanda.qnote.drawing.view.q_note.BoundingBox
import com.tortario.qanda.qnote.drawing.view.q_note.Node
import com.tortario.qanda.qnote.model.DocumentInfo

abstract class Base(
    open val relativeBoundingBox: BoundingBox,
    open val pageIndex: Int,
    open val documentInfo: DocumentInfo
)  {

    /**
     * Returns the node that should take this one's place in its parent, so callers must store the
     * result.
     */
    abstract fun insert(node : Node) : Base



    abstract fun remove(node : Node)

    fun contains(node : Node) : Boolean{
        return relativeBoundingBox.contains(node)
    }

    abstract fun getAllNodes(): List<Node>
    abstract fun getNodesInRect(rect : RectF): List<Node>
    abstract fun collectAll(): List<Node>

    abstract fun removeNodes(x: Float, y: Float, radius: Float,includeOriginal : Boolean,removeNodeList : ArrayList<Node>): Boolean
    abstract fun refresh()

    fun getPageRect() : RectF{
        // With no size for this page an empty RectF is used, so the absolute box collapses to
        // zero.
        return documentInfo.getPageSize(pageIndex)?.let { RectF(it) } ?: RectF()
    }

    // Maps the page-relative bounding box onto absolute page coordinates.
    fun getAbsoluteBoundingBox() : BoundingBox{

        // For a page at left 10 and 100 wide, a relative left of 0.5 gives 10 + 0.5 * 100 = 60.
        return BoundingBox(
            getPageRect().left + relativeBoundingBox.left * getPageRect().width(),
            getPageRect().top + relativeBoundingBox.top * getPageRect().height(),
            getPageRect().left + relativeBoundingBox.right * getPageRect().width(),
            getPageRect().top + relativeBoundingBox.bottom * getPageRect().height()
        )
    }
}
