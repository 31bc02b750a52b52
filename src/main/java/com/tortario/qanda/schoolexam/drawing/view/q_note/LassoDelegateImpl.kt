/*
 * Tracks lasso selection on one drawing layer. A touch in the NONE state starts a new lasso path.
 * A touch outside the selected bounds, or on a different layer, first commits the held selection
 * and is then handled again. Moving a selection pulls its nodes out of the layer's node tree,
 * shifts them and commits them back.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.tortario.qanda.schoolexam.drawing.cache_manager.QNoteCacheManager
import com.tortario.qanda.schoolexam.drawing.view.q_note.undo.UnRedoUtil

class LassoDelegateImpl(
    private val unRedoUtil: UnRedoUtil,
    private val qNoteCacheManager: QNoteCacheManager
) : LassoDelegate {
    private var layer: Layer? = null
    private var lassoState = LassoState.NONE
    private val paint = Paint()
    private val path = Path()
    private val selectedNodes = ArrayList<Node>()
    private val lassoPath = Path()
    private val lassoBounds = RectF()
    private val selectionBounds = RectF()
    private val startPoint = PointF()
    /**
     * lassoInfo holds the same lassoBounds and lassoPath objects, so rewinding or emptying those
     * fields also changes what lassoInfo refers to.
     */
    private var lassoInfo = LassoInfo(lassoBounds, lassoPath)

    init {
        paint.strokeCap = Paint.Cap.ROUND // 잉크 캡모양
        paint.strokeJoin = Paint.Join.ROUND // 잉크 연결부분 모양
        paint.style = Paint.Style.STROKE // 내부 색상 설정.
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true

    }

    /**
     * Copies and clears the selection and layer before re-adding nodes. nodeTree.add's result is
     * assigned back each time. With no layer held, only the list is cleared and lassoState stays
     * as it was.
     */
    fun commitSelection() {
        val nodesToCommit = ArrayList(selectedNodes)
        val lay = layer
        selectedNodes.clear()
        layer = null
        if (lay != null) {
            lay.changed.compareAndSet(false, true)
            nodesToCommit.forEach { lay.nodeTree = lay.nodeTree.add(it) }
        }

        if (lay != null) {
            val layerIndex = lay.id
            lassoState = LassoState.NONE
            // Invalidates the cache for the whole layer bounds, not only the area of the
            // selection.
            qNoteCacheManager.invalidate(RectF(lay.bounds()), layerIndex)

            lassoInfo.selection = null
            lassoBounds.setEmpty()
            selectionBounds.setEmpty()
        }
    }

    /**
     * Each node is removed from the tree before its position changes, then commitSelection
     * re-inserts it. For example, a node at (10, 20) with dx 5 and dy -3 goes back in at (15, 17).
     */
    fun moveSelection(lay: Layer, selected: List<Node>, dx: Float, dy: Float) {
        layer = lay
        selected.forEach { n ->
            lay.changed.compareAndSet(false, true)
            lay.nodeTree.remove(n)
            n.x = n.x + dx
            n.y = n.y + dy
        }
        selectedNodes.clear()
        selectedNodes.addAll(selected)

        commitSelection()
    }

    fun handleLassoTouch(
        touchIndex: Int,
        lay: Layer,
        lassoOffset: RectF,
        contentWidth: Float,
        contentHeight: Float,
        viewWidth: Float,
        viewHeight: Float,
        tx: Float,
        ty: Float,
        rawTx: Float,
        rawTy: Float,
        visibleRectF: RectF
    ) {
        // commitSelection sets layer to null, so the repeated call passes this check and binds to
        // the new layer.
        if (layer != null && layer != lay) {
            commitSelection()
            // After committing selection, re-handle this touch
            handleLassoTouch(
                touchIndex,
                lay,
                lassoOffset,
                contentWidth,
                contentHeight,
                viewWidth,
                viewHeight,
                tx,
                ty,
                rawTx,
                rawTy,
                visibleRectF
            )
            return
        }
        layer = lay

        when (lassoState) {

            LassoState.NONE -> {
                lassoPath.rewind()
                lassoPath.moveTo(tx, ty)
            }

            LassoState.LASSO_SELECTED -> {
                // After the commit, lassoState is NONE because layer was set just above, so the
                // repeated call starts a fresh lasso path at this point.
                if (!lassoBounds.contains(tx, ty)) {
                    commitSelection()
                    handleLassoTouch(
                        touchIndex,
                        lay,
                        lassoOffset,
                        contentWidth,
                        contentHeight,
                        viewWidth,
                        viewHeight,
                        tx,
                        ty,
                        rawTx,
                        rawTy,
                        visibleRectF
                    )
                }
            }

            else -> {}
        }
    }
}
