/*
 * Turns touch and pen events on a multi-page document into ink: pen and highlight strokes, eraser
 * sweeps and lasso selections, each tracked per page in a Layer whose index matches its page. Pen
 * strokes are collected on the event thread as InsertRequest lists. On release each list is passed
 * through a concurrent queue to a single-thread background dispatcher, which inserts the nodes
 * under the controller's lock. The stroke is also painted straight onto the page bitmap. Erase,
 * draw, clear, lasso-move and image actions are recorded as Commands in capped undo and redo
 * stacks. State and redraw needs go out through eventListener.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import android.view.MotionEvent

import androidx.core.graphics.component1
import androidx.core.graphics.component2

import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.schoolexam.drawing.cache_manager.QNoteCacheManager
import com.tortario.qanda.schoolexam.drawing.model.QNoteComponentEvent
import com.tortario.qanda.schoolexam.drawing.view.q_note.model.HideRequest
import com.tortario.qanda.schoolexam.drawing.view.q_note.model.InsertRequest
import com.tortario.qanda.schoolexam.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.schoolexam.drawing.view.q_note.undo.Command
import com.tortario.qanda.schoolexam.drawing.view.q_note.util.StraightLineUtil
import com.tortario.qanda.schoolexam.drawing.view.q_note.util.distanceToNearestEdge
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.ViewInfo
import com.tortario.qanda.schoolexam.pdf.qandapdf.data.ImageData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

import timber.log.Timber

import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Coordinates come in two forms: "screen" values are document-space points from curX/curY, and
 * "normalized" values are fractions of the touched page rect, usually 0..1. Nodes store normalized
 * x and y. Most mutation of layers runs inside synchronized(this), which the background insert
 * coroutine also takes.
 */
class LayerController(
    private val viewInfo: ViewInfo,
    private val documentInfo: DocumentInfo,
    private val dataProvider: DataProvider,
    private val eventListener: (QNoteComponentEvent) -> Unit,
) {

    /**
     * UNSET marks a point with no current coordinate; the pen codes are matched next to the
     * MotionEvent constants in both the actionMasked and the action checks.
     */
    companion object {
        // 좌표가 없음을 나타내는 값
        private const val UNSET = -Float.MAX_VALUE

        // 펜 이벤트 액션 코드
        private const val ACTION_PEN_DOWN = 211
        private const val ACTION_PEN_UP = 212
        private const val ACTION_PEN_MOVE = 213
    }
    /**
     * Supplies page bitmaps for direct stroke painting, the visible image canvas, the view size
     * used to size each layer's BoundingBox, and the handler that undo and redo call for image
     * commands.
     */
    interface DataProvider {
        fun getImageData(index: Int): ImageData?
        val visibleImageData: QNoteCacheManager.VisibleImageData?
        val size: Size
        /**
         * The Boolean argument is true when the command is being undone and false when it is being
         * redone.
         */
        val imageCommandInvoker: (Command.ImageCommand, Boolean) -> Unit
    }

    /**
     * Every event goes out through eventListener, on whichever thread raised it; insert results
     * come from the background dispatcher.
     */
    sealed class Event : QNoteComponentEvent {
        /**
         * onFinished sets erasing back to false, so erasing stays true until the receiver calls
         * it.
         */
        class OnErase(val page: Int, val rect: RectF, val onFinished: () -> Unit) : Event()
        object OnNodeInserted : Event()
        object OnNodeInsertFailed : Event()
        object OnNeedInvalidate : Event()

        sealed class Lasso : Event() {
            /**
             * rect is the page's screen rect: layerRect when a selection is made, or a copy of the
             * layer's pageRect when a selection is cleared.
             */
            data class OnStateUpdated(val layerIndex: Int, val rect: RectF) : Lasso()
        }

        sealed class UnRedo : Event() {
            /**
             * nodeList holds the nodes the undone or redone command changed on that page.
             */
            data class OnUpdated(val page: Int, val nodeList: List<Node>) : UnRedo()
            data class OnCleared(val page: Int) : UnRedo()
            /**
             * Each flag is true when the matching stack is not empty.
             */
            data class OnStateChanged(val isUndoEnabled: Boolean, val isRedoEnabled: Boolean) : UnRedo()
        }
    }

    /**
     * Built once in init with one Layer per page rect, so getLayer(i) and page index i refer to
     * the same page.
     */
    val layers: ArrayList<Layer>

    // 마지막으로 획을 그린 페이지. 바뀌면 bitmapCanvas를 다시 만든다.
    private var lastPageIndex = -1
    /**
     * Reused output buffer for PathMeasure.getPosTan, holding x at index 0 and y at index 1.
     */
    private val posTan = floatArrayOf(0f, 0f)
    /**
     * Smoothed screen-space path of the stroke in progress. It is painted into the page bitmap on
     * release and then rewound.
     */
    private val strokePath = Path()
    /**
     * The previous screen point becomes the control point of the next quadratic segment.
     */
    private var prevX = 0f
    private var prevY = 0f
    private val strokeRenderer = StraightLineUtil()

    /**
     * A single thread means the coroutines launched on successive pen-ups run one at a time, in
     * launch order.
     */
    private val backgroundDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Kept while strokes stay on lastPageIndex, so the canvas is only recreated when the page
     * changes.
     */
    private var bitmapCanvas: Canvas? = null// 페이지 이미지에 획을 그리기 위한 Canvas
    /**
     * Filled by Layer.root.eraseAt during one erase gesture. It is cleared on down and copied into
     * an EraseCommand on up.
     */
    private val removedNodes = ArrayList<Node>()

    /**
     * Set to true on erase down and move, and set to false by a pen-mode down or by the OnErase
     * callback.
     */
    var erasing = false
    //Line 모드 시작 지점 (정규화 좌표 & 화면 좌표)
    private var lineStartPoint = PointF()
    /**
     * lineStartPoint gets the normalized down point and lineEndPoint gets the screen down point.
     * Despite its name, lineEndPoint is where the straight stroke's path starts.
     */
    private var lineEndPoint = PointF()

    // 터치된 페이지 정보
    private var touchedRect: RectF? = null
    /**
     * These three are set only on down and stay null when no page was hit, so moves and ups of
     * that gesture are ignored.
     */
    private var touchedLayer: Layer? = null
    private var touchedLayerIndex: Int? = null
    /**
     * Despite its name, this is updated to the normalized point after every down and move. While
     * an event is handled it holds the previous normalized point, and it is UNSET right after an
     * up.
     */
    private var touchDownPoint: PointF = PointF(UNSET, UNSET)
    private var touchNormalizedPoint: PointF = PointF(UNSET, UNSET)
    /**
     * Screen point of the last down or move, reset on up or hover exit; lasso handleMove gets it
     * as prevX/prevY.
     */
    private var lastMovePoint: PointF = PointF(UNSET, UNSET)
    private var lastEventPoint: PointF = PointF(UNSET, UNSET)


    // 지우개 경로 샘플링
    private var linePath: Path = Path()
    /**
     * Measures linePath, the two-point segment the eraser samples along.
     */
    private var pathMeasure: PathMeasure = PathMeasure()

    // undo, redo 버튼 관련
    private val unRedoController = UnRedoController()
    /**
     * Hands finished strokes from the event thread to the background thread. Each launched
     * coroutine polls exactly one list.
     */
    private val insertRequestQueue = ConcurrentLinkedQueue<List<InsertRequest>>()
    /**
     * Requests of the stroke in progress. It is filled and cleared only from onTouchEvent.
     */
    private val insertNodeList = arrayListOf<InsertRequest>()

    private val lassoController = LassoController()

    var isStraightLineMode = false

    /**
     * Lasso flow: state NONE draws a lasso path on down, drag and release. Release selects whole
     * visible stroke runs and switches to LASSO_SELECTED. Later drags inside the padded bounds
     * move the selection, and each release records the move as a LassoCommand.
     */
    private inner class LassoController {
        var lassoLayer : Layer? = null
        var state = LassoState.NONE
        val lassoPaint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }

        /**
         * Scratch path handed to node.draw while the selection bitmap is rendered.
         */
        val lassoDrawPath = Path()

        //선택된 노드들
        val selectedNodes = ArrayList<Node>()

        //올가미 경로
        val lassoPath = Path()

        /**
         * selectionBounds is in screen units padded by 30 on each side and is used to hit-test a
         * down. selectionRect is the unpadded selection in normalized page units.
         */
        val selectionBounds = RectF()
        val selectionRect = RectF()
        /**
         * Normalized drag total since the last release, recorded as the afterPoint of a
         * LassoCommand and then reset.
         */
        val selectionOffset = PointF(0f, 0f)

        /**
         * lassoInfo shares the selectionBounds instance and lassoPath, so changes to them show
         * through it; only its bitmap is assigned separately.
         */
        var lassoInfo : LassoInfo = LassoInfo(selectionBounds, lassoPath)

        /**
         * Drops the selection by applying root.withoutNode to each selected node on the
         * selection's layer. It resets state, the bitmap and both rects, then notifies, but only
         * when a layer was set; with no layer, state is left as it was.
         */
        fun clearSelection(){
            // The node list is copied first because selectedNodes is cleared before the layer is
            // updated.
            val nonNullSelectedNode = selectedNodes.toList()
            val layer = lassoLayer
            selectedNodes.clear()
            lassoLayer = null
            layer?.apply {
                // Marks the layer as started before its root is changed, as the erase and clear
                // paths also do.
                started.compareAndSet(false, true)
                nonNullSelectedNode.forEach { node ->
                    root = root.withoutNode(node)
                }
            }
            layer?.let{ lassoLayer ->
                val index = lassoLayer.pageIndex
                state = LassoState.NONE
                eventListener(Event.Lasso.OnStateUpdated(index, RectF(lassoLayer.pageRect)))
                lassoInfo.bitmap = null
                selectionBounds.setEmpty()
                selectionRect.setEmpty()
            }
        }

        /**
         * Used by undo and redo. It removes each node from the layer root and shifts its
         * normalized coordinates by dx, dy. It then loads the nodes as the selection and runs
         * clearSelection, which also ends any active lasso state.
         */
        fun moveSelection(layer: Layer, nodeList: List<Node>, dx : Float, dy : Float) {
            lassoLayer = layer
            nodeList.forEach { node ->
                layer.started.compareAndSet(false, true)
                layer.root.remove(node)
                node.x += dx
                node.y += dy
            }
            selectedNodes.clear()
            selectedNodes.addAll(nodeList)
            clearSelection()
        }

        /**
         * Called on a lasso-mode down. Only x and y are read: they start a new lasso path in NONE,
         * or decide in LASSO_SELECTED whether the down keeps the selection for dragging.
         */
        fun handleMove(index: Int, layer: Layer, layerRect: RectF, prevX: Float, prevY: Float, downX: Float, downY: Float, x: Float, y: Float, normX: Float, normY: Float, visibleRect: RectF) {
            if (lassoLayer != null && lassoLayer != layer) {
                clearSelection()
                // The retry ends because clearSelection sets lassoLayer to null and, with a layer
                // set, also resets state to NONE.
                handleMove(index, layer, layerRect, prevX, prevY, downX, downY, x, y, normX, normY, visibleRect)
                return
            }

            lassoLayer = layer
            when (state) {
                LassoState.NONE -> {
                    lassoPath.rewind()
                    lassoPath.moveTo(x, y)
                }
                LassoState.LASSO_SELECTED -> {
                    // 선택 영역 밖을 누르면 선택을 풀고 새로 시작한다
                    if (!selectionBounds.contains(x, y)) {
                        // A down outside the padded bounds clears the selection, and the retry
                        // takes the NONE branch to start a new lasso at this point. A down inside
                        // changes nothing, so the next drag moves the selection.
                        clearSelection()
                        handleMove(index, layer, layerRect, prevX, prevY, downX, downY, x, y, normX, normY, visibleRect)
                        return
                    }
                }
                else -> {}
            }
        }

        /**
         * downX/downY is touchDownPoint, the previous normalized point, so each call moves the
         * selection only by the step since the last event.
         */
        fun onDrag(layer: Layer, layerRect: RectF, x: Float, y: Float, normX: Float, normY: Float, downX: Float, downY: Float) {
            lassoLayer = layer
            when (state) {
                LassoState.NONE -> {
                    lassoPath.lineTo(x, y)
                }
                LassoState.LASSO_SELECTED -> {
                    var moveDiffX = normX - downX
                    var moveDiffY = normY - downY
                    // 선택 영역이 페이지 밖으로 완전히 나가지 않도록 제한한다
                    selectionRect.apply {
                        // The clamps let an edge reach the opposite page border but not cross it.
                        // For example, with left at 0.9 and a step of 0.2, the step becomes 0.1
                        // and left stops at 1.0.
                        if (this.left + moveDiffX > 1f) {
                            moveDiffX = 1f - this.left
                        }
                        if (this.right + moveDiffX < 0f) {
                            moveDiffX = -this.right
                        }

                        if (this.top + moveDiffY > 1f) {
                            moveDiffY = 1f - this.top
                        }
                        if (this.bottom + moveDiffY < 0f) {
                            moveDiffY = -this.bottom
                        }
                    }
                    // The clamped step is added to the running offset so the release can record
                    // the whole move.
                    selectionOffset.x += moveDiffX
                    selectionOffset.y += moveDiffY

                    // The selected nodes' coordinates are moved directly; they were taken out of
                    // the layer root when the selection was made.
                    selectedNodes.forEach { node ->
                        node.x += moveDiffX
                        node.y += moveDiffY
                    }

                    selectionRect.apply {
                        this.set(this.left + moveDiffX, this.top + moveDiffY, this.right + moveDiffX, this.bottom + moveDiffY)
                    }
                    // Screen bounds are rebuilt from the moved normalized rect with the same
                    // 30-unit padding used at release, so later hit tests follow the selection.
                    selectionBounds.set (
                        layerRect.left + selectionRect.left * layerRect.width() - 30f,
                        layerRect.top + selectionRect.top * layerRect.height() - 30f,
                        layerRect.left + selectionRect.right * layerRect.width() + 30f,
                        layerRect.top + selectionRect.bottom * layerRect.height() + 30f
                    )
                }
                else -> {}
            }
        }

        /**
         * bitmapScale is viewScale and strokeScale is scale, as passed by onTouchEvent. Only the
         * NONE branch builds a selection; the LASSO_SELECTED branch just records the finished
         * drag.
         */
        fun onRelease(index: Int, layer: Layer, layerRect: RectF, x: Float, y: Float, bitmapScale: Float, strokeScale: Float) {
            lassoLayer = layer
            when (state) {
                LassoState.NONE -> {
                    lassoPath.lineTo(x, y)
                    val bounds = RectF()
                    // Only the lasso path's bounding rectangle is used for hit-testing, not its
                    // exact shape.
                    Path(lassoPath).computeBounds(bounds, false)
                    // 화면 좌표 영역과 페이지 기준 정규화 영역
                    val rectPair = if (bounds.width() != 0f && bounds.height() != 0f) {
                        // A tap or a purely straight lasso gives zero width or height, which
                        // yields null and leaves nothing selected.
                        Pair(
                            bounds,
                            RectF(
                                (bounds.left - layerRect.left) / layerRect.width(),
                                (bounds.top - layerRect.top) / layerRect.height(),
                                (bounds.right - layerRect.left) / layerRect.width(),
                                (bounds.bottom - layerRect.top) / layerRect.height()
                            )
                        )
                    } else {
                        null
                    }
                    val screenRect = rectPair?.first
                    val normalizedRect = rectPair?.second
                    val foundNodes: List<Node> = if (normalizedRect == null) {
                        emptyList()
                    } else {
                        layer.root.findNodesInRect(normalizedRect)
                    }
                    // With no hit, the lasso path is dropped and state stays NONE.
                    if (screenRect == null || normalizedRect == null || foundNodes.isEmpty()) {
                        lassoPath.rewind()
                        return
                    }

                    // 보이는 구간의 첫 노드까지 거슬러 올라간다
                    val headNodes = foundNodes.map { found ->
                        var node: Node = found
                        // Walks back through prev links and stops at the first node of the visible
                        // run: where the previous node is hidden and this one is shown, or where
                        // there is no previous node.
                        while (true) {
                            val prev = node.prev ?: break
                            if (!prev.isShow && node.isShow) {
                                break
                            }
                            node = prev
                        }
                        node
                    }
                    // Several hits in the same run lead to the same head. This key of x, y and
                    // isShow keeps one of them, so the run is not selected twice.
                    val distinctNodes = headNodes.distinctBy { "" + it.x + it.y + it.isShow }

                    val selected = ArrayList<Node>()
                    var minX = Float.MAX_VALUE
                    var minY = Float.MAX_VALUE
                    var maxX = -Float.MAX_VALUE
                    var maxY = -Float.MAX_VALUE
                    distinctNodes.forEach { head ->
                        var node: Node? = head
                        // Collects every shown node from the head onward and tracks their
                        // normalized min and max.
                        while (node != null && node.isShow) {
                            if (minX > node.x) minX = node.x
                            if (minY > node.y) minY = node.y
                            if (maxX < node.x) maxX = node.x
                            if (maxY < node.y) maxY = node.y
                            selected.add(node)
                            node = node.next
                        }
                    }
                    // Selected nodes leave the layer root and live only in selectedNodes until
                    // clearSelection runs.
                    selected.forEach { node ->
                        layer.root.remove(node)
                    }

                    // Both rects are replaced by the tight bounds of the selected nodes, which can
                    // be smaller than the lasso rectangle.
                    normalizedRect.set(minX, minY, maxX, maxY)
                    screenRect.set(
                        layerRect.left + layerRect.width() * minX,
                        layerRect.top + layerRect.height() * minY,
                        layerRect.left + layerRect.width() * maxX,
                        layerRect.top + layerRect.height() * maxY
                    )

                    // drawRect is the page rect shifted so that, measured in drawRect, the
                    // selection's left and top edges fall at 30. For example, a layerRect left of
                    // 100 and a selection left of 250 give a drawRect left of -120, and -120 + 150
                    // = 30.
                    val offsetX = layerRect.left - screenRect.left
                    val offsetY = layerRect.top - screenRect.top
                    val drawRect = RectF(
                        offsetX + 30f,
                        offsetY + 30f,
                        layerRect.width() + offsetX + 30f,
                        layerRect.height() + offsetY + 30f
                    )
                    // The size is the truncated selection size plus a 30 margin on each side,
                    // times bitmapScale. For example, a width of 200.7 at scale 2 gives (200 + 60)
                    // * 2 = 520 pixels.
                    val bitmap = Bitmap.createBitmap(
                        ((screenRect.width().toInt() + 60f) * bitmapScale).toInt(),
                        ((screenRect.height().toInt() + 60f) * bitmapScale).toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // The translation is applied before the scale, so the scaled drawRect origin
                    // sets the offset and later drawing is multiplied by bitmapScale.
                    canvas.translate(drawRect.left * bitmapScale, drawRect.top * bitmapScale)
                    canvas.scale(bitmapScale, bitmapScale)
                    // Draws once per distinct run head, using that node's color and its width
                    // times strokeScale.
                    distinctNodes.forEach { node ->
                        lassoPaint.color = node.color
                        lassoPaint.strokeWidth = node.width * strokeScale
                        node.draw(canvas, lassoDrawPath, lassoPaint, drawRect, true, strokeScale)
                    }
                    // The same 30-unit padding as the bitmap margin, so the bitmap and the hit
                    // bounds cover the same area.
                    screenRect.set(screenRect.left - 30f, screenRect.top - 30f, screenRect.right + 30f, screenRect.bottom + 30f)

                    lassoInfo.bitmap = bitmap
                    selectionBounds.set(screenRect)
                    lassoInfo.bounds.set(screenRect)
                    selectionRect.set(normalizedRect)
                    lassoPath.rewind()
                    selectedNodes.clear()
                    selectedNodes.addAll(selected)
                    eventListener(Event.Lasso.OnStateUpdated(index, layerRect))
                    state = LassoState.LASSO_SELECTED
                }
                LassoState.LASSO_SELECTED -> {
                    // beforePoint is zero, so undo and redo move the nodes by exactly the
                    // accumulated offset.
                    unRedoController.addCommand(
                        Command.LassoCommand(
                            index,
                            selectedNodes.toList(),
                            PointF(0f, 0f),
                            PointF(selectionOffset.x, selectionOffset.y)
                        )
                    )
                    selectionOffset.set(0f, 0f)
                }
                else -> {}
            }
        }
    }

    /**
     * Both stacks keep the newest command first, and the undo stack is trimmed to 30 entries.
     */
    private inner class UnRedoController {
        val undoStack = LinkedList<Command>()
        val redoStack = LinkedList<Command>()

        /**
         * Runs while the outer class is being built, so the listener receives a first state with
         * both flags false.
         */
        init {
            notifyStateChanged()
        }

        fun addCommand(command: Command) {
            undoStack.addFirst(command)
            // Any new action empties the redo stack.
            redoStack.clear()

            while (undoStack.size > 30) {
                undoStack.removeLast()
            }

            while (redoStack.size > 30) {
                redoStack.removeLast()
            }
            notifyStateChanged()
        }

        /**
         * @return Boolean : true if the stack popped from is now empty
         * */
        fun undoOrRedo(isUndo: Boolean, onComplete: () -> Unit): Boolean {
            // Undo moves a command from the undo stack to the redo stack; redo does the reverse.
            val popStack: LinkedList<Command>
            val pushStack: LinkedList<Command>

            if (isUndo) {
                popStack = undoStack
                pushStack = redoStack
            } else {
                popStack = redoStack
                pushStack = undoStack
            }

            // The pop and push happen together under the outer lock, which the background insert
            // coroutine also holds while adding a DrawCommand.
            val popNode = synchronized(this@LayerController) {
                popStack.pollFirst()?.also { pushStack.addFirst(it) }
            }
            if (popNode != null) {
                synchronized(this@LayerController) {
                    if (popNode is Command.LassoCommand) {
                        // For example, a recorded offset of (0.1, -0.05) moves the nodes by (-0.1,
                        // 0.05) on undo and by (0.1, -0.05) on redo.
                        val dx = popNode.afterPoint.x - popNode.beforePoint.x
                        val dy = popNode.afterPoint.y - popNode.beforePoint.y
                        // With no layer for the page, the rest of the block is skipped, including
                        // the picture rebuild and onComplete.
                        val layer = getLayer(popNode.page) ?: return@synchronized
                        lassoController.moveSelection(layer, popNode.nodeList, if (isUndo) -dx else dx, if (isUndo) -dy else dy)
                        eventListener(Event.UnRedo.OnUpdated(popNode.page, popNode.nodeList))
                    } else if (popNode is Command.EraseCommand) {
                        popNode.nodeList.forEach { node ->
                            if (popNode.removeAll) {
                                // For object erases, undo shows the node and every hidden node
                                // linked before and after it until a shown one; redo hides the
                                // connected run through hideConnected.
                                if (isUndo) {
                                    var prev : Node? = node.prev
                                    while(prev != null && !prev.isShow) {
                                        prev.isShow = true
                                        prev = prev.prev
                                    }
                                    var next = node.next
                                    while(next != null && !next.isShow) {
                                        next.isShow = true
                                        next = next.next
                                    }
                                    node.isShow = true
                                }
                                else {
                                    node.hideConnected()
                                }
                            } else {
                                // For point erases, each removed node is simply shown on undo and
                                // hidden on redo.
                                node.isShow = isUndo
                            }

                        }
                        eventListener(Event.UnRedo.OnUpdated(popNode.page, popNode.nodeList))
                    } else if (popNode is Command.DrawCommand) {
                        // Undoing a draw hides its nodes and redoing shows them again.
                        popNode.nodeList.forEach { node ->
                            node.isShow = isUndo.not()
                        }
                        eventListener(Event.UnRedo.OnUpdated(popNode.page, popNode.nodeList))
                    } else if (popNode is Command.ClearAllCommand) {
                        // applyClearPage sets isShow to the opposite of its flag, so undo shows
                        // every node on the page and redo hides every node, including nodes that
                        // were already hidden before the clear.
                        applyClearPage(popNode.page, isUndo.not())
                        eventListener(Event.UnRedo.OnCleared(popNode.page))
                    } else if (popNode is Command.ImageCommand) {
                        // Image commands are delegated entirely to the provider, and the page is
                        // then reported as cleared.
                        dataProvider.imageCommandInvoker.invoke(popNode, isUndo)
                        eventListener(Event.UnRedo.OnCleared(popNode.page))
                    }

                    // After any command, the page's root is cleared and its picture rebuilt at the
                    // current scale before onComplete runs.
                    getLayer(popNode.page)?.root?.clear()
                    getLayer(popNode.page)?.updatePicture(scale)
                    getLayer(popNode.page)?.started?.compareAndSet(false, true)
                    onComplete.invoke()
                }
            } else {
                onComplete.invoke()
            }
            notifyStateChanged()
            // The return value is read after the pop, so true means the stack just used is now
            // empty.
            return popStack.size == 0
        }

        private fun notifyStateChanged() {
            eventListener(Event.UnRedo.OnStateChanged(undoStack.size != 0, redoStack.size != 0))
        }

    }

    /**
     * scale multiplies pen stroke width and is the factor every layer picture is rendered at.
     */
    var strokeWidth = 2f
    var strokeColor = Color.BLACK
    var scale: Float = 1f

    init {
        // Each layer's BoundingBox reaches beyond its page by the view size in page units. For
        // example, a view 1000 wide and a page 500 wide give an x range of -2 to 3.
        layers = pageRects.mapIndexed { index, rectF ->
            Layer(index, documentInfo, BoundingBox(
                -dataProvider.size.width / rectF.width(),
                -dataProvider.size.height / rectF.height(),
                dataProvider.size.width / rectF.width() + 1f,
                dataProvider.size.height / rectF.height() + 1f
            ))
        } as ArrayList<Layer>
    }
    /**
     * Each access maps documentInfo's list into new RectF copies, so changes to the result do not
     * reach documentInfo.
     */
    val pageRects: ArrayList<RectF>
        get() = documentInfo.pageRectList.map { RectF(it) } as ArrayList<RectF>
    val visibleRect: RectF
        get() = viewInfo.visibleRectF
    /**
     * View pixels per document unit. For example, a view 1080 wide showing 540 units gives 2.
     */
    val viewScale: Float
        get() = viewInfo.width / visibleRect.width()

    /**
     * The eraser radius handed to root.eraseAt; it also sets the sampling step of the eraser path.
     */
    var eraserSize = 18f
    var eraserType: DrawingToolConstant.EraserType = DrawingToolConstant.defaultEraserType

    /**
     * Forces the next pen-up to rebuild bitmapCanvas and drops any lasso selection.
     */
    fun reset() {
        synchronized(this) {
            lastPageIndex = -1
            lassoController.clearSelection()
        }
    }

    /**
     * 이전 터치 지점에서 현재 터치 지점까지의 경로를 따라 지울 위치들을 만든다
     * @param trigger
     * @param drawingRect 지울 범위
     */
    fun getEraserHideRequests(trigger: Layer, drawingRect: RectF): LinkedList<HideRequest> {
        // No samples are made until both the previous point and the current point are set, so a
        // fresh down after an up erases nothing.
        if (touchDownPoint.x == UNSET && touchDownPoint.y == UNSET) {
            return LinkedList()
        }
        if (touchNormalizedPoint.x == UNSET && touchNormalizedPoint.y == UNSET) {
            return LinkedList()
        }
        linePath.rewind()
        val prevX = touchDownPoint.x
        val prevY = touchDownPoint.y
        val curX = touchNormalizedPoint.x
        val curY = touchNormalizedPoint.y
        linePath.moveTo(prevX, prevY)
        linePath.lineTo(curX, curY)
        // The step is eraserSize over twice the page width, capped at 0.01. For example, 18 over a
        // page 600 wide gives 0.015, which is capped to 0.01; over a page 3600 wide it gives
        // 0.0025.
        pathMeasure.setPath(linePath, false)

        // Point 간 벌어질 수 있는 getPosTan()의 index 추출한다.
        val interval = (eraserSize / drawingRect.width() / 2).let { if (it > 0.01f) 0.01f else it }
        val results = LinkedList<HideRequest>()
        // A zero-length move yields one sample at the current point; otherwise samples start at
        // the previous point and stop before the length is reached.
        if (pathMeasure.length == 0f) {
            results.add(HideRequest(drawingRect.left + curX * drawingRect.width(), drawingRect.top + curY * drawingRect.height(), trigger, drawingRect))
        } else {
            // Each sample is converted from normalized units back to screen units within
            // drawingRect.
            var index = 0f
            while (index < pathMeasure.length) {
                pathMeasure.getPosTan(index, posTan, null)
                val x1 = drawingRect.left + posTan[0] * drawingRect.width()
                val y1 = drawingRect.top + posTan[1] * drawingRect.height()
                results.add(HideRequest(x1, y1, trigger, drawingRect))
                index += interval
            }
        }
        return results
    }

    /**
     * The clear is recorded first, so undoing it uses applyClearPage with the opposite flag.
     */
    fun clearPage(page: Int, isUndo: Boolean){
        unRedoController.addCommand(Command.ClearAllCommand(page))
        applyClearPage(page, isUndo)
    }

    /**
     * Passing false hides every node of the page and passing true shows every node.
     */
    private fun applyClearPage(page: Int, isUndo: Boolean) {
        getLayer(page)?.apply {
            started.compareAndSet(false, true)
            root.nodes?.forEach { node->
                node.isShow = !isUndo
            }
        }
        // The picture is rebuilt under the lock, so it cannot interleave with a background insert
        // or an undo.
        synchronized(this) {
            getLayer(page)?.updatePicture(scale)
        }
        eventListener(Event.OnNeedInvalidate)
    }

    /**
     * Returns null for any index outside the layers list.
     */
    fun getLayer(i: Int) = layers.getOrNull(i)

    /**
     * Runs under the lock and applies the eraser at each sample, in object mode when eraserType is
     * OBJECT. Hidden nodes gather in removedNodes, and only the trigger layer is redrawn, and only
     * when at least one sample hit.
     */
    fun eraseAt(trigger: Layer, r: RectF) = synchronized(this) {
        var count = 0
        val eraseRequests = getEraserHideRequests(trigger, r)
        // 경로 위 각 지점에서 지우개를 적용한다
        while (eraseRequests.isNotEmpty()) {
            val req = eraseRequests.poll() ?: break
            val layer = req.layer
            layer.started.compareAndSet(false, true)
            if (layer.root.eraseAt(req.x, req.y, eraserSize, eraserType == DrawingToolConstant.EraserType.OBJECT, removedNodes)) {
                count++
            }
        }

        if (count > 0) {
            trigger.root.clear()
            trigger.updatePicture(scale)
        }
    }

    /**
     * Only pointer 0 is read, so further fingers are ignored.
     */
    fun onTouchEvent(event: MotionEvent, toolMode: ToolMode, visibleRectF: RectF) {
        val x = event.getX(0)
        val y = event.getY(0)

        // This reduces to x / viewScale + visibleRect.left. For example, x = 540 with viewScale 2
        // and a left of 100 gives 370.
        val curX = (x / viewScale) - viewScale * -visibleRect.left / viewScale
        val curY = (y / viewScale) - viewScale * -visibleRect.top / viewScale

        // detect layer & rect
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == ACTION_PEN_DOWN) {
            // Pen, highlight and erase need a down inside a page; other modes snap to the page
            // with the nearest edge. minBy needs at least one page.
            when(toolMode) {
                ToolMode.PEN, ToolMode.HIGH_LIGHT, ToolMode.ERASE -> {
                    val touched = pageRects.withIndex().find { (_, rect) ->
                        rect.contains(curX, curY)
                    }
                    touchedLayerIndex = touched?.index
                    touchedRect = touched?.value
                    touchedLayer = touched?.let { getLayer(it.index) }
                }
                else -> {
                    pageRects.withIndex().minBy { (_, rect) ->
                        distanceToNearestEdge(curX, curY, rect)
                    }.let { (index, rect) ->
                        touchedLayerIndex = index
                        touchedRect = rect
                        touchedLayer = getLayer(index)
                    }
                }
            }
        }
        // lastEventPoint is set here and reset on up.
        lastEventPoint.set(curX, curY)

        val nonNullLastLayerIndex = touchedLayerIndex
        val nonNullLastRect = touchedRect
        val nonNullLastLayer = touchedLayer
        if (nonNullLastLayerIndex != null && nonNullLastRect != null && nonNullLastLayer != null) {
            // Normalized against the page chosen at down, so later points outside that page fall
            // below 0 or above 1.
            val (nx, ny) = PointF().let { point ->
                point.x = (curX - nonNullLastRect.left) / nonNullLastRect.width()
                point.y = (curY - nonNullLastRect.top) / nonNullLastRect.height()
                point
            }
            touchNormalizedPoint.set(nx, ny)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, ACTION_PEN_DOWN -> {
                    when (toolMode) {
                        ToolMode.ERASE -> {
                            erasing = true
                            refreshLayers()
                            // The list is cleared before the first erase of the gesture, so the
                            // final EraseCommand holds only this gesture's nodes.
                            removedNodes.clear()
                            eraseAt(nonNullLastLayer, nonNullLastRect)
                        }
                        ToolMode.LASSO -> {
                            lassoController.handleMove(nonNullLastLayerIndex, nonNullLastLayer, nonNullLastRect, lastMovePoint.x, lastMovePoint.y, touchDownPoint.x, touchDownPoint.y, curX, curY, nx, ny, visibleRectF)
                        }
                        else -> {
                            erasing = false
                            // Every stroke opens with a START request, followed by MIDDLE requests
                            // on moves and an END request on up.
                            insertNodeList.add(InsertRequest(nonNullLastLayer, nx, ny, strokeWidth, strokeColor, InsertRequest.NodeType.START))
                            strokePath.rewind()
                            strokePath.moveTo(curX, curY)
                            prevX = curX
                            prevY = curY

                            // Drawing line mode
                            if (isStraightLineMode) {
                                // Both start forms are kept so a stroke judged straight can be
                                // rebuilt from the down point.
                                lineStartPoint.set(nx, ny)
                                lineEndPoint.set(curX, curY)
                            }
                        }
                    }
                    // Updated after the handling above, so during the next event this holds the
                    // previous point.
                    touchDownPoint.set(nx, ny)
                }
                MotionEvent.ACTION_MOVE, ACTION_PEN_MOVE -> {
                    val downX = touchDownPoint.x
                    val downY = touchDownPoint.y
                    when (toolMode) {
                        ToolMode.ERASE -> {
                            erasing = true
                            eraseAt(nonNullLastLayer, nonNullLastRect)
                        }
                        ToolMode.LASSO -> {
                            lassoController.onDrag(nonNullLastLayer, nonNullLastRect, curX, curY, nx, ny, downX, downY)
                        }
                        else -> {
                            insertNodeList.add(InsertRequest(nonNullLastLayer, nx, ny, strokeWidth, strokeColor, InsertRequest.NodeType.MIDDLE))
                            // Quadratic smoothing: the previous point is the control point and the
                            // midpoint is the end. For example, from (10,10) to (20,14) the call
                            // is quadTo(10, 10, 15, 12).
                            strokePath.quadTo(prevX, prevY, (curX + prevX) / 2, (curY + prevY) / 2)
                            prevX = curX
                            prevY = curY
                        }
                    }
                    // Moves update it too, so eraser segments and lasso drags cover one step at a
                    // time.
                    touchDownPoint.set(nx, ny)
                }
                MotionEvent.ACTION_UP, ACTION_PEN_UP -> {
                    when (toolMode) {
                        ToolMode.PEN, ToolMode.HIGH_LIGHT -> {
                            // 각 구간 각도의 표준편차가 25도 미만이면 직선으로 본다
                            val isStraightLine = if (isStraightLineMode) {
                                // Runs before the END request is added, so only the START and
                                // MIDDLE points are measured.
                                val lastIndex = insertNodeList.size - 1
                                var angleSum = 0.0
                                var angleCount = 0
                                for (index in 0 until lastIndex) {
                                    val start = insertNodeList[index]
                                    val end = insertNodeList[index + 1]
                                    // Angles use end minus start in x and start minus end in y, so
                                    // upward is positive. The absolute value makes +30 and -30
                                    // degrees both count as 30.
                                    angleSum += abs(Math.toDegrees(atan2((start.yRatio - end.yRatio).toDouble(), (end.xRatio - start.xRatio).toDouble())))
                                    angleCount++
                                }
                                // Fewer than two points give 0/0, which is NaN; NaN < 25 is false,
                                // so such a stroke is not treated as straight.
                                val angleMean = angleSum / angleCount
                                var varianceSum = 0.0
                                var varianceCount = 0
                                for (index in 0 until lastIndex) {
                                    val start = insertNodeList[index]
                                    val end = insertNodeList[index + 1]
                                    val diff = angleMean - abs(Math.toDegrees(atan2((start.yRatio - end.yRatio).toDouble(), (end.xRatio - start.xRatio).toDouble())))
                                    varianceSum += diff * diff
                                    varianceCount++
                                }
                                // Population standard deviation of the segment angles. For
                                // example, angles of 10, 12 and 14 give a mean of 12 and a
                                // deviation of about 1.63, which counts as straight.
                                sqrt(varianceSum / varianceCount) < 25.0
                            } else {
                                false
                            }

                            if (isStraightLine) {
                                strokePath.rewind()
                                // moveTo and lineTo at the start, then setLastPoint, leave a
                                // single segment from the down point to the current point.
                                strokePath.moveTo(lineEndPoint.x, lineEndPoint.y)
                                strokePath.lineTo(lineEndPoint.x, lineEndPoint.y)
                                strokePath.setLastPoint(curX, curY)
                                insertNodeList.clear()
                                // The freehand points are replaced by START at the down point plus
                                // MIDDLE and END at the release point.
                                insertNodeList.addAll(
                                    listOf(
                                        InsertRequest(nonNullLastLayer, lineStartPoint.x, lineStartPoint.y, strokeWidth, strokeColor, InsertRequest.NodeType.START),
                                        InsertRequest(nonNullLastLayer, nx, ny, strokeWidth, strokeColor, InsertRequest.NodeType.MIDDLE),
                                        InsertRequest(nonNullLastLayer, nx, ny, strokeWidth, strokeColor, InsertRequest.NodeType.END)
                                    )
                                )
                            } else {
                                insertNodeList.add(InsertRequest(nonNullLastLayer, nx, ny, strokeWidth, strokeColor, InsertRequest.NodeType.END))
                                strokePath.quadTo(prevX, prevY, (curX + prevX) / 2, (curY + prevY) / 2)
                                prevX = curX
                                prevY = curY
                            }
                            // A copy goes into the queue so the local list can be cleared for the
                            // next stroke.
                            insertRequestQueue.add(insertNodeList.toList())
                            insertNodeList.clear()
                            // The page index and the queued list are captured now, while the
                            // inserts happen later on the background thread.
                            CoroutineScope(backgroundDispatcher).launchCoroutine {
                                synchronized(this@LayerController) {
                                    // Each launch polls one list, and the dispatcher runs launches
                                    // in order, so each coroutine takes the stroke queued for it.
                                    val requests = insertRequestQueue.poll()
                                    val insertedNodes = ArrayList<Node>()
                                    Timber.tag("layerController").d("insertNodeList size = ${requests?.size}")
                                    if (requests != null) {
                                        for (request in requests) {
                                            try {
                                                insertedNodes.addAll(
                                                    request.layer.insertNode(request.xRatio, request.yRatio, request.width, request.color, request.nodeType)
                                                )
                                            } catch (e: IllegalStateException) {
                                                // On failure, nodes inserted before the error are
                                                // not recorded as a DrawCommand, and OnNodeInserted
                                                // is not sent.
                                                ExceptionHandler.handleException(e)
                                                eventListener(Event.OnNodeInsertFailed)
                                                return@launchCoroutine
                                            }
                                        }
                                    }
                                    // The DrawCommand is added under the same lock that undo and
                                    // redo use.
                                    unRedoController.addCommand(Command.DrawCommand(nonNullLastLayerIndex, insertedNodes.toList()))
                                }
                                eventListener(Event.OnNodeInserted)
                            }

                            // Back on the event thread, the stroke is painted onto the cached page
                            // bitmap and the visible canvas without waiting for the inserts.
                            val paint = QandaPaint.PenPaint.paint
                            paint.strokeWidth = strokeWidth * scale
                            paint.color = strokeColor
                            // A new canvas is built only when the page changes. It is offset by
                            // the image rect's origin so document coordinates land in the bitmap.
                            if (lastPageIndex != nonNullLastLayerIndex) {
                                bitmapCanvas = dataProvider.getImageData(nonNullLastLayerIndex)?.let { data ->
                                    Canvas(data.bitmap).apply {
                                        translate(-data.rect.left, -data.rect.top)
                                    }
                                }
                            }
                            // Without image data the index resets to -1, so the next release tries
                            // to build a canvas again.
                            lastPageIndex = if (bitmapCanvas != null) nonNullLastLayerIndex else -1
                            bitmapCanvas?.drawPath(strokePath, paint)
                            // The visible image canvas is drawn on whenever it exists, whether or
                            // not a page bitmap was found.
                            dataProvider.visibleImageData?.canvas?.drawPath(strokePath, paint)
                            strokePath.rewind()
                            eventListener(Event.OnNeedInvalidate)
                        }
                        ToolMode.ERASE -> {
                            // A final pass covers the last segment before the gesture is recorded.
                            eraseAt(nonNullLastLayer, nonNullLastRect)
                            // When no visible page rect is found, no OnErase is sent and erasing
                            // stays true.
                            documentInfo.findVisiblePageRect(visibleRectF)?.let { rect ->
                                eventListener(Event.OnErase(nonNullLastLayerIndex, RectF(rect)) {
                                    erasing = false
                                })
                            }
                            // Only gestures that hid something are recorded; removeAll is true for
                            // the object eraser.
                            if (removedNodes.isNotEmpty()) {
                                unRedoController.addCommand(
                                    Command.EraseCommand(
                                        nonNullLastLayerIndex,
                                        removedNodes.toList(),
                                        eraserType == DrawingToolConstant.EraserType.OBJECT
                                    )
                                )
                            }
                        }
                        ToolMode.LASSO -> {
                            // viewScale sets the selection bitmap's resolution and scale sets its
                            // stroke width.
                            lassoController.onRelease(nonNullLastLayerIndex, nonNullLastLayer, nonNullLastRect, curX, curY, viewScale, scale)
                        }
                        else -> {}
                    }
                    // Both points are cleared so the next gesture's first erase sample does not
                    // connect to this one.
                    touchDownPoint.set(UNSET, UNSET)
                    touchNormalizedPoint.set(UNSET, UNSET)
                }
            }
        }

        // This uses the unmasked action, so actions that carry a pointer index do not match.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, ACTION_PEN_DOWN, ACTION_PEN_MOVE -> {
                lastMovePoint.set(curX, curY)
            }
            // Hover exit also clears both points, as an up does.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_HOVER_EXIT, ACTION_PEN_UP -> {
                lastMovePoint.set(UNSET, UNSET)
                lastEventPoint.set(UNSET, UNSET)
            }
        }
    }

    /**
     * Throws when the page has no layer; otherwise renders its image under the lock at the current
     * scale.
     */
    fun getPageImageData(page: Int): ImageData = synchronized(this) {
        val pageRect = layers.getOrNull(page) ?: throw Exception("there is no page $page")
        pageRect.renderImageData(scale)
    }

    /**
     * Rebuilds every page's picture under the lock; erase down calls this before erasing.
     */
    fun refreshLayers() = synchronized(this) {
        layers.forEach { layer ->
            layer.updatePicture(scale)
        }
    }
}
