/*
 * Turns touch and stylus events into edits of per-page layers of stroke nodes. Pen and highlighter
 * strokes are painted into page bitmaps when lifted and queued for node insertion on a shared
 * background thread. The eraser hides nodes along each moved segment, and the lasso lifts nodes
 * out of a layer so they can be dragged. The page is picked on a down event and reused for the
 * following move and up events. Points are kept both in view-absolute units and relative to the
 * picked page rect, where 0 to 1 spans the page. Finished edits go onto an undo stack capped at 30
 * commands.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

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
import com.tortario.qanda.core.graphics.withCanvas
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.view.q_note.model.HideRequest
import com.tortario.qanda.qnote.drawing.view.q_note.model.InsertRequest
import com.tortario.qanda.qnote.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import com.tortario.qanda.qnote.drawing.view.q_note.util.StraightLineUtil
import com.tortario.qanda.qnote.drawing.view.q_note.util.distanceToRectEdge
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * onEvent receives every outcome and redraw request; OnNodeInserted and OnNodeInsertFailed are
 * sent from the background dispatcher rather than the caller's thread.
 */
class LayerController(
    private val viewInfo: ViewInfo,
    private val documentInfo: DocumentInfo,
    private val dataProvider: DataProvider,
    val onEvent: (QNoteComponentEvent) -> Unit
) {

    companion object {
        private const val ZERO_PAGE = 0

        // Stylus action codes handled alongside the standard touch actions
        private const val ACTION_PEN_DOWN = 211
        private const val ACTION_PEN_UP = 212
        private const val ACTION_PEN_MOVE = 213

        /**
         * Lives in the companion, so every LayerController shares this one thread. Queued stroke
         * insertions therefore run one at a time, in launch order.
         */
        private val BACKGROUND_DISPATCHER = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    /**
     * getImage gives the bitmap a finished stroke is painted into for a page. lastImage is painted
     * at the current zoom as well. size feeds the layer bounding boxes, and imageCommandListener
     * carries out undo and redo of image commands.
     */
    interface DataProvider {
        val lastImage: Image?
        val size: Size
        fun getImage(pageIndex: Int): Image?
        val imageCommandListener: (Command.ImageCommand, Boolean) -> Unit
    }

    /**
     * Previous absolute point of the pen stroke in progress. It is the control point of the next
     * quadTo, so the path runs through the midpoints of successive samples.
     */
    private var lastX = 0F
    private var lastY = 0F
    /**
     * Canvas on the page bitmap last drawn into, reused while strokes stay on lastDrawnPageIndex.
     */
    private var currentCanvas: Canvas? = null
    /**
     * Set true on erase down and move; cleared on pen down and by the OnErase callback.
     */
    var erasing = false
    var straightLineEnabled = false
    /**
     * These three are chosen on a down event and reused by later move and up events. A null page
     * makes the gesture skip all tool handling apart from updating lastPoint and lastTouchPoint.
     */
    var selectedRectF: RectF? = null
    var selectedLayer: Layer? = null
    var selectedPageIndex: Int? = null


    var penWidth = 2f
    var penColor: Int = Color.BLACK
    /**
     * Multiplies the pen width when painting and is passed to every updatePicture call and to
     * lasso rendering.
     */
    var penScale = 1f

    var eraserWidth = 18f

    var eraserType = DrawingToolConstant.defaultEraserType

    private val zoom: Float
        get() = viewInfo.zoom

    /**
     * Each finished pen stroke adds one snapshot list here and launches one job that polls one
     * list, so jobs consume strokes in the order they were added.
     */
    private val insertRequests: ConcurrentLinkedQueue<List<InsertRequest>> =
        ConcurrentLinkedQueue()
    /**
     * A value of -1 means no cached canvas, so the next stroke recreates currentCanvas.
     */
    var lastDrawnPageIndex = -1

    private val backgroundScope = BACKGROUND_DISPATCHER

    /**
     * Forces a fresh page canvas on the next stroke and puts any lifted lasso nodes back into
     * their layer.
     */
    fun reset() {
        synchronized(this) {
            lastDrawnPageIndex = -1
            lasso.clearSelection()
        }
    }

    /**
     * Records a ClearAllCommand before touching nodes. It then sets each node of the page to the
     * negation of setShow and redraws the layer picture under the lock. An out-of-range page still
     * records the command but changes no nodes.
     */
    fun clearPage(pageIndex: Int, setShow: Boolean) {
        unRedo.addCommand(Command.ClearAllCommand(pageIndex))

        layer(pageIndex)?.apply {
            dirty.compareAndSet(false, true)
            nodes?.forEach {
                it.isShow = setShow.not()
            }
        }
        synchronized(this) {

            layer(pageIndex)?.apply {
                updatePicture(penScale)
            }
        }

        onEvent(Event.OnEraseAll)
        onEvent(Event.OnNeedInvalidate)
    }

    /**
     * Recomputed on every read, copying each rect, so callers may change the results without
     * affecting documentInfo.
     */
    private val pageRects: List<RectF>
        get() = documentInfo.getPageRects().map { RectF(it) }

    val visibleRectF: RectF
        get() = viewInfo.visibleRectF

    sealed class Event : QNoteComponentEvent {
        object OnNodeInserted : Event()
        object OnNodeInsertFailed : Event()
        /**
         * The onFinish passed from the erase up handler sets erasing back to false.
         */
        class OnErase(val pageIndex: Int, val rect: RectF, val onFinish: () -> Unit) :
            Event()

        object OnEraseAll : Event()
        object OnNeedInvalidate : Event()

        sealed class UnRedo : Event() {
            data class OnStateChanged(val isUndoEnabled: Boolean, val isRedoEnabled: Boolean) :
                UnRedo()

            data class OnUpdated(val page: Int, val nodeList: List<Node>) : UnRedo()
            data class OnCleared(val page: Int) : UnRedo()
        }

        sealed class Lasso : Event() {
            data class OnStateUpdated(val layerIndex: Int, val rect: RectF) : Lasso()
        }
    }

    /**
     * One layer per page rect at construction, so the page count is fixed afterwards. Box edges
     * come from the ratio of dataProvider size to page size. With a size 1000 wide and a page 500
     * wide, x runs from -2 to 3, one unit past the ratio on the far side.
     */
    val layers: List<Layer> = pageRects.mapIndexed { index, rectF ->
        Layer(
            pageIndex = index,
            documentInfo,
            BoundingBox(
                -dataProvider.size.width / rectF.width(),
                -dataProvider.size.height / rectF.height(),
                (dataProvider.size.width / rectF.width()) + 1,
                (dataProvider.size.height / rectF.height()) + 1
            )
        )
    }

    /**
     * Returns null for an index outside the layers.
     */
    private fun layer(pageIndex: Int): Layer? {
        return layers.getOrNull(pageIndex)
    }

    /**
     * Throws when the index is out of range or the layer yields no image, so callers must pass an
     * existing page.
     */
    fun getPageImage(pageIndex: Int): Image {
        return synchronized(this) {
            layers.getOrNull(pageIndex)?.getWholeDrawImageData(penScale)
                ?: throw Exception("there is no page $pageIndex")
        }
    }

    /**
     * Both stacks keep their newest command first: addFirst pushes and pollFirst pops. Stack
     * changes in addCommand and undoOrRedo happen under the controller's monitor.
     */
    inner class UnRedoController {
        val undoStack: LinkedList<Command> = LinkedList()
        val redoStack: LinkedList<Command> = LinkedList()

        /**
         * Sends an OnStateChanged with both flags false as soon as the controller is built.
         */
        init {
            notifyStateChanged()
        }

        /**
         * Any new command drops the redo history. Only the 30 newest undo entries are kept, so a
         * 31st push discards the oldest from the end.
         */
        fun addCommand(command: Command) {
            synchronized(this@LayerController) {
                undoStack.addFirst(command)
                redoStack.clear()

                while (undoStack.size > 30) {
                    undoStack.removeLast()
                }

                while (redoStack.size > 30) {
                    redoStack.removeLast()
                }

                notifyStateChanged()
            }
        }

        /**
         * Moves the top command to the opposite stack before replaying it, so a later call in the
         * other direction finds it. Replay and the layer refresh run under the lock. onFinish also
         * runs when the stack was empty.
         */
        fun undoOrRedo(onFinish: () -> Unit, isUndo: Boolean): Boolean {
            val from = if (isUndo) undoStack else redoStack
            val pushTo = if (isUndo) redoStack else undoStack

            val command = synchronized(this@LayerController) {
                from.pollFirst()?.also { pushTo.addFirst(it) }
            }

            if (command != null) {
                synchronized(this@LayerController) {
                    when (command) {
                        is Command.LassoCommand -> {
                            // LassoCommand stores the drag with before at (0,0) and after at the
                            // total offset, so dx is the whole drag and undo applies it negated.
                            // Example: a drag of (0.1, -0.05) is undone by moving the nodes (-0.1,
                            // 0.05) in relative page units.
                            val dx = command.afterPoint.x - command.beforePoint.x
                            val dy = command.afterPoint.y - command.beforePoint.y
                            // If the page is missing, return@synchronized leaves the block here,
                            // so the refresh, redraw, dirty mark and onFinish below do not run.
                            val l = layers.getOrNull(command.page) ?: return@synchronized
                            lasso.moveNodes(l, command.nodeList, if (isUndo) -dx else dx, if (isUndo) -dy else dy)
                            onEvent(Event.UnRedo.OnUpdated(command.page, command.nodeList))
                        }
                        is Command.EraseCommand -> {
                            command.nodeList.forEach {
                                // complete marks an object-eraser command. Its undo re-shows each
                                // recorded node plus the hidden nodes chained to it in both
                                // directions, stopping at the first visible neighbour. Its redo
                                // hides the whole stroke through hideStroke. For a partial erase,
                                // each recorded node's visibility follows the direction.
                                if (command.complete) {
                                    if (isUndo) {
                                        var tmpPrevNode = it.prev
                                        while (tmpPrevNode != null) {
                                            if (!tmpPrevNode.isShow) {
                                                tmpPrevNode.isShow = true
                                                tmpPrevNode = tmpPrevNode.prev
                                            } else break
                                        }
                                        var tmpNextNode = it.next
                                        while (tmpNextNode != null) {
                                            if (!tmpNextNode.isShow) {
                                                tmpNextNode.isShow = true
                                                tmpNextNode = tmpNextNode.next
                                            } else break
                                        }
                                        it.isShow = true
                                    } else {
                                        it.hideStroke()
                                    }
                                } else {
                                    it.isShow = isUndo
                                }
                            }

                            onEvent(Event.UnRedo.OnUpdated(command.page, command.nodeList))
                        }
                        is Command.DrawCommand -> {
                            // Undo hides the drawn nodes and redo shows them again. Nodes stay in
                            // the layer either way.
                            command.nodeList.forEach {
                                it.isShow = !isUndo
                            }
                            onEvent(Event.UnRedo.OnUpdated(command.page, command.nodeList))
                        }
                        is Command.ClearAllCommand -> {
                            // Undo sets every node of the page visible and redo hides every node,
                            // whatever each node's state was before the clear.
                            getLayer(command.page)?.nodes?.forEach {
                                it.isShow = isUndo
                            }
                            onEvent(Event.OnEraseAll)
                            onEvent(Event.OnNeedInvalidate)
                            onEvent(Event.UnRedo.OnCleared(command.page))
                        }
                        is Command.ImageCommand -> {
                            // Image changes are handed to the data provider; only the cleared-page
                            // notice is sent from here.
                            this@LayerController.dataProvider.imageCommandListener(command, isUndo)
                            onEvent(Event.UnRedo.OnCleared(command.page))
                        }

                    }

                    // After any replayed command, the layer's tree is refreshed, its picture
                    // redrawn and the layer flagged dirty, in that order.
                    getLayer(command.page)?.apply {
                        root.refresh()
                    }
                    getLayer(command.page)?.apply {
                        updatePicture(penScale)
                    }
                    getLayer(command.page)?.apply {
                        dirty.compareAndSet(false, true)
                    }
                    onFinish()
                }
            } else {
                onFinish()
            }

            notifyStateChanged()

            // Returns true when the stack just popped from is now empty or already was; for
            // example, undoing the only remaining command returns true.
            return from.size == 0
        }

        /**
         * The enabled flags mirror whether each stack holds anything.
         */
        fun notifyStateChanged() {
            onEvent(Event.UnRedo.OnStateChanged(undoStack.isNotEmpty(), redoStack.isNotEmpty()))
        }
    }

    /**
     * Built after layers, and its init already emits a state event through onEvent.
     */
    val unRedo = UnRedoController()

    fun getLayer(pageIndex: Int): Layer? {
        return layers.getOrNull(pageIndex)
    }

    /**
     * Redraws every page picture. It is called at erase down, before the first erase of the
     * gesture.
     */
    fun updateAllLayers() {
        synchronized(this) {
            layers.forEach {
                it.updatePicture(penScale)
            }
        }
    }

    /**
     * -Float.MAX_VALUE in both coordinates marks no point. startPoint and currentPoint are
     * relative to the selected page; lastPoint and lastTouchPoint are view-absolute.
     */
    var startPoint = PointF(-Float.MAX_VALUE, -Float.MAX_VALUE)
    var currentPoint = PointF(-Float.MAX_VALUE, -Float.MAX_VALUE)
    var lastPoint = PointF(-Float.MAX_VALUE, -Float.MAX_VALUE)
    var lastTouchPoint = PointF(-Float.MAX_VALUE, -Float.MAX_VALUE)

    /**
     * Scratch objects reused by createHideRequests to sample the erase segment.
     */
    private var linePath = Path()
    private var pathMeasure = PathMeasure()
    private var posTan = floatArrayOf(0f, 0f)

    /**
     * Absolute-unit path of the pen stroke in progress. It is painted into page bitmaps on up and
     * then rewound.
     */
    val strokePath = Path()

    private val straightLineUtil = StraightLineUtil()
    /**
     * straightLineStart is the relative start of the stroke and straightLineAnchor its absolute
     * start; both are used to rebuild a straight stroke on up.
     */
    private var straightLineStart = PointF()
    private var straightLineAnchor = PointF()

    /**
     * Hides nodes along the segment from startPoint to currentPoint. Each hide request calls
     * removeNodes with the eraser width and whether the object eraser is active. The loop ends
     * through the break once poll finds the queue empty. The tree and picture are refreshed once,
     * and only if some call reported a change.
     */
    private fun eraseNodes(layer: Layer, selectedRect: RectF) {
        synchronized(this) {
            val hideRequests = createHideRequests(layer, selectedRect)
            var selectionDirty = false
            while (hideRequests.isNotEmpty() || selectionDirty) {
                val hideRequest = hideRequests.poll() ?: break
                val x = hideRequest.x
                val y = hideRequest.y
                val width = eraserWidth
                // The result is OR-ed, so one change anywhere keeps selectionDirty true.
                // removedNodes is handed to every call, so it gathers results across the whole
                // gesture.
                selectionDirty = hideRequest.selectedLayer.root.removeNodes(
                    x, y, width, eraserType == DrawingToolConstant.EraserType.OBJECT, removedNodes
                ) || selectionDirty

            }

            if (selectionDirty) {
                layer.root.refresh()
                layer.updatePicture(penScale)
            }
        }
    }

    /**
     * Samples the straight segment between the previous and current relative touch points. Each
     * sample becomes a hide request in absolute units on the given layer.
     */
    private fun createHideRequests(
        selectedLayer: Layer,
        selectedRect: RectF
    ): LinkedList<HideRequest> {
        val startX = startPoint.x
        val startY = startPoint.y
        val currentX = currentPoint.x
        val currentY = currentPoint.y

        // If either point is still the sentinel, no requests are made. At erase down, startPoint
        // still holds the sentinel set on the previous up, so erasing begins with the first move.
        if ((startX == -Float.MAX_VALUE && startY == -Float.MAX_VALUE) ||
            (currentX == -Float.MAX_VALUE && currentY == -Float.MAX_VALUE)
        ) {
            return LinkedList()
        }

        linePath.rewind()
        linePath.moveTo(startX, startY)
        linePath.lineTo(currentX, currentY)
        pathMeasure.setPath(linePath, false)

        // Step between samples in relative units: half the eraser width as a fraction of page
        // width, capped at 0.01. Example: eraser 18 on a 900-wide page gives 18/900/2 = 0.01. On a
        // 3600-wide page it gives 0.0025, so a full-width swipe yields 400 samples.
        val precision = (eraserWidth / selectedRect.width()) / 2

        val actualPrecision = if (precision > 0.01f) 0.01f else precision

        return LinkedList<HideRequest>().apply {

            var distance = 0f
            // distance starts at 0, so the start point is always sampled. The end point is
            // included only if it falls exactly on a step.
            while (distance < pathMeasure.length) {
                pathMeasure.getPosTan(distance, posTan, null)
                val touchXAbsolute =
                    posTan[0] * selectedRect.width() + selectedRect.left
                val touchYAbsolute =
                    posTan[1] * selectedRect.height() + selectedRect.top
                add(
                    HideRequest(
                        touchXAbsolute, touchYAbsolute,
                        selectedLayer, selectedRect
                    )
                )
                distance += actualPrecision
            }
            // A touch without movement gives a zero-length path and the loop adds nothing, so the
            // current point becomes the single request.
            if (pathMeasure.length == 0f) {
                val touchXAbsolute =
                    currentX * selectedRect.width() + selectedRect.left
                val touchYAbsolute =
                    currentY * selectedRect.height() + selectedRect.top
                add(
                    HideRequest(
                        touchXAbsolute, touchYAbsolute,
                        selectedLayer, selectedRect
                    )
                )
            }
        }
    }

    /**
     * Moves between NONE, where touches trace a lasso path, and LASSO_SELECTED, where the chosen
     * nodes sit outside the layer tree and follow the finger. Nodes return to the tree through
     * clearSelection. Node positions and selectedRect are relative to the page; lassoPath and
     * lassoBounds are absolute.
     */
    inner class LassoController {

        var selectedLayer: Layer? = null
        var state = LassoState.NONE

        private val paint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE

            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
        private val selectionPath = android.graphics.Path()
        private val selectedNodes = arrayListOf<Node>()

        private val lassoPath = android.graphics.Path()
        private val lassoBounds = RectF()
        private val selectedRect = RectF()
        /**
         * Holds lassoBounds and lassoPath by reference, so updating them updates what lassoInfo
         * exposes.
         */
        val lassoInfo: LassoInfo = LassoInfo(lassoAbsoluteRectF = lassoBounds, lassoPath = lassoPath)
        /**
         * Total relative drag since the last up. It is recorded in the LassoCommand and then
         * zeroed.
         */
        private val selectionOffset = PointF(0f, 0f)

        /**
         * Reinserts every lifted node into the layer tree at its current position and marks the
         * layer dirty. State, bitmap and bounds are reset, and an update covering the whole page
         * rect is sent, only when a layer was selected.
         */
        fun clearSelection() {
            val removedNodes = selectedNodes.toList()
            val l = selectedLayer
            selectedNodes.clear()
            selectedLayer = null

            l?.apply {
                dirty.compareAndSet(false, true)
                removedNodes.forEach {
                    root = root.insert(it)
                }
            }
            if (l != null) {
                val pageIndex = l.pageIndex
                state = LassoState.NONE
                onEvent(Event.Lasso.OnStateUpdated(pageIndex, RectF(l.pageRect)))
                lassoInfo.lassoBitmap = null

                lassoBounds.setEmpty()
                selectedRect.setEmpty()
            }
        }

        /**
         * Used by undo and redo. It takes the nodes out of the tree, shifts them, then lets
         * clearSelection insert them again at their new positions.
         */
        fun moveNodes(layer: Layer, nodeList: List<Node>, dx: Float, dy: Float) {
            selectedLayer = layer


            nodeList.forEach {
                layer.dirty.compareAndSet(false, true)
                layer.root.remove(it)
                it.x += dx
                it.y += dy
            }

            selectedNodes.clear()
            selectedNodes.addAll(nodeList)

            clearSelection()
        }

        /**
         * Handles a down event. It starts a fresh lasso path at the down point, or keeps the
         * selection when the touch lands inside it, so the following moves drag it.
         */
        fun handleTouch(
            pageIndex: Int,
            selectedLayer: Layer,
            selectedRectF: RectF,
            lastX: Float,
            lastY: Float,
            startX: Float,
            startY: Float,
            currentX: Float,
            currentY: Float,
            currentRelativeX: Float,
            currentRelativeY: Float,
            visibleRectF: RectF
        ) {
            // Touching another page first drops the selection there. selectedLayer is then null,
            // so the recursive call takes the normal path.
            if (this.selectedLayer != null && this.selectedLayer != selectedLayer) {
                clearSelection()
                handleTouch(
                    pageIndex,
                    selectedLayer,
                    selectedRectF,
                    lastX,
                    lastY,
                    startX,
                    startY,
                    currentX,
                    currentY,
                    currentRelativeX,
                    currentRelativeY,
                    visibleRectF
                )
                return
            }

            this.selectedLayer = selectedLayer

            when (state) {
                LassoState.NONE -> {
                    lassoPath.rewind()
                    lassoPath.moveTo(currentX, currentY)
                }
                LassoState.LASSO_SELECTED -> {
                    // A touch outside the padded bounds drops the selection and repeats the call
                    // in NONE, so the same touch starts a new lasso.
                    if (lassoBounds.contains(currentX, currentY).not()) {
                        clearSelection()
                        handleTouch(
                            pageIndex,
                            selectedLayer,
                            selectedRectF,
                            lastX,
                            lastY,
                            startX,
                            startY,
                            currentX,
                            currentY,
                            currentRelativeX,
                            currentRelativeY,
                            visibleRectF
                        )
                    }
                }
                else -> {
                }
            }
        }

        /**
         * startRelativeX and startRelativeY hold the previous move's relative point, because
         * startPoint is updated after every move, so dx and dy are per-event steps.
         */
        fun onTouchMove(
            selectedLayer: Layer,
            selectedRectF: RectF,
            currentX: Float,
            currentY: Float,
            currentRelativeX: Float,
            currentRelativeY: Float,
            startRelativeX: Float,
            startRelativeY: Float
        ) {
            this@LassoController.selectedLayer = selectedLayer
            when (state) {
                LassoState.NONE -> {
                    lassoPath.lineTo(currentX, currentY)
                }
                LassoState.LASSO_SELECTED -> {
                    var dx = currentRelativeX - startRelativeX
                    var dy = currentRelativeY - startRelativeY

                    // Clamps the step so the selection never leaves the page entirely: left can
                    // reach at most 1 and right at least 0, and likewise for top and bottom.
                    // Example: left 0.9 with dx 0.2 becomes dx 0.1, putting left at exactly 1.
                    if (selectedRect.left + dx > 1f) {
                        dx = 1f - selectedRect.left
                    }
                    if (selectedRect.right + dx < 0f) {
                        dx = -selectedRect.right
                    }
                    if (selectedRect.top + dy > 1f) {
                        dy = 1f - selectedRect.top
                    }
                    if (selectedRect.bottom + dy < 0f) {
                        dy = -selectedRect.bottom
                    }
                    selectionOffset.x += dx
                    selectionOffset.y += dy
                    selectedNodes.forEach {
                        it.x += dx
                        it.y += dy
                    }
                    selectedRect.set(
                        selectedRect.left + dx,
                        selectedRect.top + dy,
                        selectedRect.right + dx,
                        selectedRect.bottom + dy
                    )
                    // Absolute bounds are recomputed from the relative rect with 30 units of
                    // padding, the same padding added when the selection was made. handleTouch
                    // tests touches against these bounds.
                    lassoBounds.set(
                        selectedRectF.left + selectedRectF.width() * selectedRect.left - 30F,
                        selectedRectF.top + selectedRectF.height() * selectedRect.top - 30F,
                        selectedRectF.left + selectedRectF.width() * selectedRect.right + 30F,
                        selectedRectF.top + selectedRectF.height() * selectedRect.bottom + 30F
                    )
                }
                else -> {
                }
            }
        }

        /**
         * In NONE it closes the lasso and turns it into a selection. In LASSO_SELECTED it ends a
         * drag by recording the command.
         */
        fun onTouchUp(
            pageIndex: Int,
            selectedLayer: Layer,
            selectedRectF: RectF,
            currentX: Float,
            currentY: Float,
            zoom: Float,
            scale: Float
        ) {
            this@LassoController.selectedLayer = selectedLayer
            when (state) {
                LassoState.NONE -> {

                    lassoPath.lineTo(
                        currentX,
                        currentY
                    )

                    val expandedLassoPath = Path(lassoPath)

                    val expandedLassoBounds = RectF()
                    expandedLassoPath.computeBounds(expandedLassoBounds, false)

                    // Selection uses the bounding box of the traced path, not its outline. A box
                    // with zero width or height selects nothing.
                    val expandedBoundsAndRelativeRect =
                        if (expandedLassoBounds.width() == 0f || expandedLassoBounds.height() == 0f)
                            null
                        else
                            expandedLassoBounds to RectF(
                                (expandedLassoBounds.left - selectedRectF.left) / selectedRectF.width(),
                                (expandedLassoBounds.top - selectedRectF.top) / selectedRectF.height(),
                                (expandedLassoBounds.right - selectedRectF.left) / selectedRectF.width(),
                                (expandedLassoBounds.bottom - selectedRectF.top) / selectedRectF.height()
                            )

                    val expandedBounds = expandedBoundsAndRelativeRect?.first
                    val expandedRect = expandedBoundsAndRelativeRect?.second


                    // getNodesInRect receives the box in relative page units.
                    val nodes = expandedRect?.let {
                        selectedLayer.root.getNodesInRect(it)
                    } ?: emptyList()

                    // Walk back to the first visible node of each stroke
                    val ancestorNodes = nodes.map { node ->
                        var ancestorNode: Node? = node
                        // Stops at a visible node whose predecessor is hidden, which is the start
                        // of a visible run; hidden nodes are walked through. Without such a break,
                        // the walk ends at the chain head.
                        while (ancestorNode?.prev != null) {
                            val prev = ancestorNode.prev
                            if (prev?.isShow == false && ancestorNode.isShow) {
                                break
                            }
                            ancestorNode = prev
                        }
                        ancestorNode!!
                    }

                    // Several hit nodes of one run lead to the same head; keying on position and
                    // visibility keeps one of them.
                    val distinctNodeHeads = ancestorNodes.distinctBy {
                        "${it.x}${it.y}${it.isShow}"
                    }
                    if (expandedBounds != null && expandedRect != null && distinctNodeHeads.isNotEmpty()) {

                        val selectedNodeList = arrayListOf<Node>()
                        var minX = Float.MAX_VALUE
                        var minY = Float.MAX_VALUE
                        var maxX = -Float.MAX_VALUE
                        var maxY = -Float.MAX_VALUE
                        distinctNodeHeads.forEach {
                            var nextNode: Node? = it
                            // Collects each head's run forward until a hidden node or the chain
                            // end, tracking the min and max relative coordinates.
                            while (nextNode != null && nextNode.isShow) {
                                val x = nextNode.x
                                val y = nextNode.y

                                minX = if (minX > x) x else minX
                                minY = if (minY > y) y else minY
                                maxX = if (maxX < x) x else maxX
                                maxY = if (maxY < y) y else maxY

                                selectedNodeList.add(nextNode)

                                nextNode = nextNode.next
                            }
                        }

                        // Removal holds the controller's monitor, the same one held by insertion,
                        // erasing and undo.
                        synchronized(this@LayerController) {
                            selectedNodeList.forEach {
                                selectedLayer.root.remove(it)
                            }
                        }

                        // Both rects are reset to the nodes' own extent instead of the lasso box.
                        expandedRect.set(minX, minY, maxX, maxY)
                        expandedBounds.set(
                            selectedRectF.width() * minX + selectedRectF.left,
                            selectedRectF.height() * minY + selectedRectF.top,
                            selectedRectF.width() * maxX + selectedRectF.left,
                            selectedRectF.height() * maxY + selectedRectF.top
                        )

                        // For a node at the selection's left edge, left + width * x gives 30. The
                        // page rect is moved so the selection starts at the 30-unit padding.
                        val arrowDrawStackedRect = RectF(
                            selectedRectF.left - expandedBounds.left + 30F,
                            selectedRectF.top - expandedBounds.top + 30F,
                            selectedRectF.width() + (selectedRectF.left - expandedBounds.left) + 30F,
                            selectedRectF.height() + (selectedRectF.top - expandedBounds.top) + 30F
                        )

                        // Bounds are truncated before the padding and zoom apply. Example: width
                        // 100.7 becomes 100, plus 60 gives 160, and at zoom 1.5 the bitmap is 240
                        // pixels wide.
                        val bitmap = Bitmap.createBitmap(
                            ((30F * 2 + expandedBounds.width().toInt()) * zoom).toInt(),
                            ((30F * 2 + expandedBounds.height().toInt()) * zoom).toInt(),
                            Bitmap.Config.ARGB_8888
                        )

                        val bitmapCanvas = Canvas(bitmap)

                        bitmapCanvas.translate(
                            arrowDrawStackedRect.left * zoom,
                            arrowDrawStackedRect.top * zoom
                        )
                        bitmapCanvas.scale(zoom, zoom)


                        distinctNodeHeads.forEach {
                            paint.apply {
                                color = it.strokeColor
                                strokeWidth = it.strokeWidth * scale
                            }
                            it.drawStroke(bitmapCanvas, selectionPath, paint, arrowDrawStackedRect, true, scale)
                        }

                        // Padding is added only now, after the bitmap frame was built from the
                        // unpadded bounds.
                        expandedBounds.set(
                            expandedBounds.left - 30F,
                            expandedBounds.top - 30F,
                            expandedBounds.right + 30F,
                            expandedBounds.bottom + 30F
                        )
                        lassoInfo.lassoBitmap = bitmap
                        lassoBounds.set(expandedBounds)
                        lassoInfo.lassoAbsoluteRectF.set(expandedBounds)
                        // selectedRect stays unpadded and relative; onTouchMove clamps against it.
                        selectedRect.set(expandedRect)
                        lassoPath.rewind()
                        selectedNodes.clear()
                        selectedNodes.addAll(selectedNodeList)

                        // The event carries the page rect, and state switches only after the event
                        // is sent.
                        onEvent(Event.Lasso.OnStateUpdated(pageIndex, selectedRectF))
                        this@LassoController.state = LassoState.LASSO_SELECTED

                    } else {
                        lassoPath.rewind()
                    }

                }
                // Ends a drag. The command stores a copy of the selected nodes and the accumulated
                // offset, and the nodes stay lifted until clearSelection.
                LassoState.LASSO_SELECTED -> {
                    val offsetNodes = PointF(0f, 0f).apply {
                        set(selectionOffset.x, selectionOffset.y)
                    }

                    unRedo.addCommand(
                        Command.LassoCommand(
                            pageIndex, selectedNodes.toList(),
                            PointF(0f, 0f),
                            offsetNodes
                        )
                    )
                    selectionOffset.set(0f, 0f)

                    return

                }
                else -> {
                }
            }
        }
    }

    /**
     * Collects nodes from removeNodes during one erase gesture. It is cleared at erase down and
     * copied into the EraseCommand at up.
     */
    val removedNodes: java.util.ArrayList<Node> = java.util.ArrayList<Node>()

    /**
     * Only pointer 0 is read. Each event runs in three phases: choose the page on down, act for
     * the tool when a page is set, then update lastPoint from the raw action.
     */
    fun onTouchEvent(event: MotionEvent, toolMode: ToolMode, visibleRectF: RectF) {
        val currentX = event.getX(0)
        val currentY = event.getY(0)
        // Converts view coordinates to absolute units as x / zoom + visibleRectF.left, since the
        // zoom factors on the offset cancel. Example: x 200 at zoom 2 with left 50 gives 150. This
        // uses viewInfo's visible rect, not the parameter.
        val currentXReal: Float =
            currentX / zoom - (-this.visibleRectF.left * zoom / zoom)
        val currentYReal: Float =
            currentY / zoom - (-this.visibleRectF.top * zoom / zoom)

        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == ACTION_PEN_DOWN) {
            when (toolMode) {
                // Drawing and erasing need a page under the finger. Off every page, the selection
                // becomes null and the tool handling below is skipped.
                ToolMode.HIGH_LIGHT, ToolMode.PEN, ToolMode.ERASE -> {

                    pageRects.withIndex().firstOrNull { (_, edge) ->
                        edge.contains(
                            currentXReal,
                            currentYReal
                        )
                    }.apply {
                        selectedPageIndex = this?.index
                        selectedRectF = this?.value
                        selectedLayer = selectedPageIndex?.let { layers.getOrNull(it) }
                    }
                }

                else -> {
                    // Other tools, such as lasso, take the page whose edge is nearest, so they
                    // also work from the margins. minBy throws if there are no pages.
                    pageRects.withIndex()
                        .minBy { (_, edge) ->
                            distanceToRectEdge(currentXReal, currentYReal, edge)
                        }.apply {
                            selectedPageIndex = index
                            selectedRectF = value
                            selectedLayer = layers.getOrNull(index)
                        }
                }
            }
        }

        lastTouchPoint.set(currentXReal, currentYReal)

        val pageIndex = selectedPageIndex
        val selectedRectF = this.selectedRectF
        val selectedLayer = this.selectedLayer

        if (pageIndex != null && selectedRectF != null && selectedLayer != null) {
            // Relative to the chosen page: 0 to 1 across it, and outside that range off the page.
            currentPoint.set(
                (currentXReal - selectedRectF.left) / selectedRectF.width(),
                (currentYReal - selectedRectF.top) / selectedRectF.height()
            )

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, ACTION_PEN_DOWN -> {
                    val lastPointX = lastPoint.x
                    val lastPointY = lastPoint.y
                    val startX = startPoint.x
                    val startY = startPoint.y

                    when (toolMode) {
                        ToolMode.ERASE -> {
                            erasing = true
                            // Every page picture is redrawn before the first erase of the gesture,
                            // and removedNodes starts empty.
                            updateAllLayers()
                            removedNodes.clear()
                            eraseNodes(selectedLayer, selectedRectF)
                        }
                        ToolMode.LASSO -> {
                            lasso.handleTouch(
                                pageIndex,
                                selectedLayer,
                                selectedRectF,
                                lastPointX,
                                lastPointY,
                                startX,
                                startY,
                                currentXReal,
                                currentYReal,
                                currentPoint.x,
                                currentPoint.y,
                                visibleRectF
                            )
                        }
                        else -> {
                            erasing = false

                            // A pen stroke starts with a START request. Requests are only queued
                            // here; they become nodes on up.
                            insertNodeList.add(
                                InsertRequest(
                                    selectedLayer,
                                    currentPoint.x,
                                    currentPoint.y,
                                    penWidth,
                                    penColor,
                                    InsertRequest.NodeType.START
                                )
                            )
                            strokePath.rewind()
                            strokePath.moveTo(currentXReal, currentYReal)
                            lastX = currentXReal
                            lastY = currentYReal

                            if (straightLineEnabled) {
                                straightLineStart.set(currentPoint.x, currentPoint.y)
                                straightLineAnchor.set(currentXReal, currentYReal)
                            }
                        }
                    }
                    // startPoint always ends as this event's relative point, so the next event
                    // sees it as the previous sample.
                    startPoint.set(currentPoint)
                }
                MotionEvent.ACTION_UP, ACTION_PEN_UP -> {

                    when (toolMode) {
                        ToolMode.PEN, ToolMode.HIGH_LIGHT -> {
                            // isStraightLine judges the collected requests. When it holds, they
                            // are replaced by START at the first point and MIDDLE and END at the
                            // last, and the painted path becomes one segment.
                            val isStraightLine = if (straightLineEnabled) {
                                straightLineUtil.isStraightLine(insertNodeList)
                            } else false

                            if (isStraightLine) {
                                strokePath.rewind()
                                strokePath.moveTo(
                                    straightLineAnchor.x,
                                    straightLineAnchor.y
                                )
                                strokePath.lineTo(
                                    straightLineAnchor.x,
                                    straightLineAnchor.y
                                )
                                // moveTo and lineTo at the anchor make a one-segment path, and
                                // setLastPoint then moves its end to the lift point.
                                strokePath.setLastPoint(currentXReal, currentYReal)

                                insertNodeList.clear()
                                insertNodeList.addAll(
                                    listOf(
                                        InsertRequest(
                                            selectedLayer,
                                            straightLineStart.x,
                                            straightLineStart.y,
                                            penWidth,
                                            penColor,
                                            InsertRequest.NodeType.START
                                        ),
                                        InsertRequest(
                                            selectedLayer,
                                            currentPoint.x,
                                            currentPoint.y,
                                            penWidth,
                                            penColor,
                                            InsertRequest.NodeType.MIDDLE
                                        ),
                                        InsertRequest(
                                            selectedLayer,
                                            currentPoint.x,
                                            currentPoint.y,
                                            penWidth,
                                            penColor,
                                            InsertRequest.NodeType.END
                                        )
                                    )
                                )
                            } else {
                                insertNodeList.add(
                                    InsertRequest(
                                        selectedLayer,
                                        currentPoint.x,
                                        currentPoint.y,
                                        penWidth,
                                        penColor,
                                        InsertRequest.NodeType.END
                                    )
                                )
                                // Closes the smoothed curve toward the midpoint of the last sample
                                // and the lift point.
                                strokePath.quadTo(
                                    lastX,
                                    lastY,
                                    (currentXReal + lastX) / 2,
                                    (currentYReal + lastY) / 2
                                )
                                lastX = currentXReal
                                lastY = currentYReal
                            }

                            // The list is copied before clearing, because the background job reads
                            // it later.
                            insertRequests.add(insertNodeList.toList())

                            insertNodeList.clear()

                            // Nodes are inserted off the caller's thread; the bitmap painting
                            // below does not wait for them.
                            CoroutineScope(backgroundScope).launch {
                                synchronized(this@LayerController) {
                                    val list =
                                        insertRequests.poll()
                                    val drawResults = ArrayList<Node>()
                                    val logger = Timber.Forest
                                    logger.tag("layerController")
                                    logger.d("insertNodeList size = ${list?.size}")
                                    list?.forEach {
                                        try {
                                            val result = it.selectedLayer.insertNodes(
                                                it.currRelativeX,
                                                it.currRelativeY,
                                                it.currentStrokeWidth,
                                                it.currentStrokeColor,
                                                it.nodeType
                                            )
                                            drawResults.addAll(result)
                                        } catch (e: IllegalStateException) {
                                            val nodeList = it.selectedLayer.nodes

                                            val errorLogger = Timber.Forest
                                            errorLogger.tag("layerController")
                                            errorLogger.d("total node count = ${nodeList.size}, hide node count = ${nodeList.count { it.isShow.not() }}")
                                            ExceptionHandler.handleException(e)

                                            onEvent(Event.OnNodeInsertFailed)
                                            return@launch
                                        }

                                    }

                                    // The command's page comes from the layer captured at this up
                                    // event.
                                    val drawLayerIndex =
                                        layers.indexOf(selectedLayer)
                                    unRedo.addCommand(
                                        Command.DrawCommand(
                                            drawLayerIndex,
                                            drawResults.toList()
                                        )
                                    )
                                }
                                onEvent(Event.OnNodeInserted)
                            }

                            // The shared pen paint instance is reconfigured for each stroke.
                            val currentPaint = QandaPaint.PenPaint.instance.apply {

                                this.strokeWidth = penWidth * penScale
                                this.color = penColor

                            }

                            // The page canvas is rebuilt only when the page changes. It is
                            // translated by the image's projection rect without zoom.
                            if (lastDrawnPageIndex != pageIndex) {
                                currentCanvas = null
                                dataProvider.getImage(pageIndex)?.apply {
                                    currentCanvas = Canvas(bitmap).apply {
                                        translate(-projectionRectF.left, -projectionRectF.top)
                                    }
                                }
                            }

                            // With no image for the page, -1 is stored, so the next stroke tries
                            // again.
                            lastDrawnPageIndex = if (currentCanvas != null) pageIndex else -1

                            currentCanvas?.drawPath(strokePath, currentPaint)
                            // lastImage is painted at the current zoom, with its projection rect
                            // offset scaled to match.
                            dataProvider.lastImage?.apply {
                                bitmap.withCanvas {
                                    translate(
                                        -projectionRectF.left * zoom,
                                        -projectionRectF.top * zoom
                                    )
                                    scale(zoom, zoom)
                                    drawPath(strokePath, currentPaint)
                                }
                            }

                            strokePath.rewind()
                            onEvent(Event.OnNeedInvalidate)
                        }

                        ToolMode.ERASE -> {
                            // One last segment, up to the lift point, is erased before the command
                            // is built.
                            eraseNodes(selectedLayer, selectedRectF)

                            // OnErase is sent only when documentInfo finds a page rect for the
                            // visible area; its callback clears erasing.
                            documentInfo.getPageRectFor(visibleRectF)?.let { pageRectF ->
                                val rect = RectF(pageRectF)
                                onEvent(
                                    Event.OnErase(
                                        pageIndex,
                                        rect,
                                    ) {
                                        erasing = false
                                    }
                                )
                            }
                            // complete is true for the object eraser, which selects whole-stroke
                            // replay in undoOrRedo.
                            if (removedNodes.isNotEmpty()) {
                                val nodes = removedNodes.toList()
                                unRedo.addCommand(
                                    Command.EraseCommand(
                                        pageIndex,
                                        nodes,
                                        (eraserType == DrawingToolConstant.EraserType.OBJECT)
                                    )
                                )
                            }

                        }
                        ToolMode.LASSO -> {
                            lasso.onTouchUp(
                                pageIndex,
                                selectedLayer,
                                selectedRectF,
                                currentXReal,
                                currentYReal,
                                zoom,
                                penScale
                            )
                        }
                        else -> {
                        }
                    }
                    // Relative points return to the sentinel, ending the gesture's segment chain.
                    startPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                    currentPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                }

                MotionEvent.ACTION_MOVE, ACTION_PEN_MOVE -> {
                    val lastPointX = lastPoint.x
                    val lastPointY = lastPoint.y
                    val startX = startPoint.x
                    val startY = startPoint.y
                    when (toolMode) {

                        ToolMode.ERASE -> {
                            erasing = true
                            eraseNodes(selectedLayer, selectedRectF)
                        }
                        ToolMode.LASSO -> {

                            lasso.onTouchMove(
                                selectedLayer, selectedRectF,
                                currentXReal, currentYReal,
                                currentPoint.x, currentPoint.y,
                                startX, startY
                            )

                        }
                        else -> {
                            // A sample is dropped when it lies within 0.01 absolute units of the
                            // previous event in both axes. lastPoint is updated at the end of
                            // every move, even for dropped samples.
                            if (abs(currentXReal - lastPointX) >= 0.01f || abs(currentYReal - lastPointY) >= 0.01f) {

                                insertNodeList.add(
                                    InsertRequest(
                                        selectedLayer, currentPoint.x, currentPoint.y,
                                        penWidth, penColor,
                                        InsertRequest.NodeType.MIDDLE
                                    )
                                )
                                strokePath.quadTo(
                                    lastX,
                                    lastY,
                                    (currentXReal + lastX) / 2,
                                    (currentYReal + lastY) / 2
                                )
                                lastX = currentXReal
                                lastY = currentYReal

                            }

                        }
                    }
                    startPoint.set(currentPoint)
                }
            }
        }

        // Uses the raw action, which for these single-pointer codes equals the masked one. Hover
        // exit and both up codes clear the absolute history.
        when (event.action) {
            MotionEvent.ACTION_DOWN, ACTION_PEN_DOWN -> {
                lastPoint.set(currentXReal, currentYReal)
            }
            MotionEvent.ACTION_HOVER_EXIT, MotionEvent.ACTION_UP -> {
                lastPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                lastTouchPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
            }
            MotionEvent.ACTION_MOVE, ACTION_PEN_MOVE -> {
                lastPoint.set(currentXReal, currentYReal)
            }
            ACTION_PEN_UP -> {
                lastPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
                lastTouchPoint.set(-Float.MAX_VALUE, -Float.MAX_VALUE)
            }
        }
    }




    /**
     * Requests of the pen stroke in progress, built on the caller's thread and copied into
     * insertRequests on up.
     */
    val insertNodeList: ArrayList<InsertRequest> = ArrayList()

    /**
     * Declared last, after every property that clearSelection and handleTouch use.
     */
    val lasso: LayerController.LassoController = LassoController()
}
