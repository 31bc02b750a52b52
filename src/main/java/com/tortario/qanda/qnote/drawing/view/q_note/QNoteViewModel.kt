/*
 * Keeps the drawing screen's scroll offset, zoom and tool state, and builds the controllers for
 * one document: the ones that cache page images, hold stroke layers, manage stickers, handle touch
 * and compose bitmaps. initialize sends every controller's component events back into
 * processEvent. Calls made before initialize, or after releaseResources, wait in pendingActions
 * and are replayed in order once initialization finishes. The undo and redo stacks, current page
 * and finger mode live in the SavedStateHandle, and restoreStack turns saved commands back into
 * live commands against the loaded layers. Nested provider classes let the data manager, cache
 * controller and composer read layers and undo state from this view model when they are called.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.os.Parcelable
import com.tortario.qanda.core.app.property
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.drawing.BitmapComposer
import com.tortario.qanda.qnote.drawing.ImageCacheController
import com.tortario.qanda.qnote.drawing.TouchManager
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.drawing.view.q_note.manager.DataManager
import com.tortario.qanda.qnote.drawing.view.q_note.manager.QNoteDataBaseManager
import com.tortario.qanda.qnote.drawing.view.q_note.manager.QNoteFetchDataManager
import com.tortario.qanda.qnote.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import com.tortario.qanda.qnote.drawing.view.q_note.undo.SaveCommand
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.qnote.loader.DataLoader
import com.tortario.qanda.qnote.model.Configuration
import com.tortario.qanda.qnote.drawing.view.sticker.StickerController
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import java.util.LinkedList
import javax.inject.Inject

@HiltViewModel
class QNoteViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * The offsets and zoom together decide pageIndex and where getImageForRect places strokes on
     * its bitmap; updateCoordination is where the offsets are set.
     */
    var offsetX = 0f
    var offsetY = 0f
    var zoom: Float = 1f
    val viewRect = RectF() // drawn area on view

    lateinit var viewInfo: ViewInfo
    lateinit var documentInfo: DocumentInfo
    lateinit var noteType: NoteType
    lateinit var configuration: Configuration

    lateinit var dataManager: DataManager

    internal lateinit var cacheController: ImageCacheController
    lateinit var layerController: LayerController
    lateinit var stickerController: StickerController
    internal lateinit var touchManager: TouchManager
    lateinit var bitmapComposer: BitmapComposer

    /**
     * Set true at the end of initialize and false at the start of releaseResources; runWhenReady,
     * refresh, computeScroll and the fingerMode setter all check it before touching the lateinit
     * controllers.
     */
    var initialized = false

    /**
     * Events are posted through the update extension below rather than by assigning value
     * directly.
     */
    val viewEvents = MutableLiveData<QNoteViewEvent>()

    var defaultToolMode: ToolMode = DEFAULT_TOOL_MODE

    var currentPage by savedStateHandle.property(0)
    /**
     * Reads give an empty list when nothing was saved; writes store an ArrayList copy, so later
     * changes to the caller's list do not reach the handle.
     */
    var savedUndoStack: List<Parcelable>
        get() = savedStateHandle.get<List<Parcelable>>("savedUndoStack").orEmpty()
        set(value) = savedStateHandle.set("savedUndoStack", ArrayList(value))
    var savedRedoStack: List<Parcelable>
        get() = savedStateHandle.get<List<Parcelable>>("savedRedoStack").orEmpty()
        set(value) = savedStateHandle.set("savedRedoStack", ArrayList(value))

    /**
     * touchManager is lateinit, so the new value is pushed to it only once initialized is true.
     * Before that it is only saved.
     */
    var fingerMode by savedStateHandle.property(false) {
        if (initialized) {
            touchManager.wasPointerDown = it
        }
    }

    fun isFingerMode2() = fingerMode

    /**
     * initialize may never have run, so dataManager is closed only when it was assigned;
     * releaseResources makes its own check for cacheController.
     */
    override fun onCleared() {
        releaseResources()
        if (::dataManager.isInitialized) {
            dataManager.close()
        }
    }

    /**
     * Null when the composer returns no whole image for the page.
     */
    suspend fun capture(page: Int): Bitmap? =
        bitmapComposer.getWholeComposedImage(page)?.bitmap

    /**
     * The page as drawn: the page image with the strokes over it; an empty page-sized bitmap when
     * the page has no image yet.
     */
    suspend fun capturePage(page: Int): Bitmap =
        capture(page) ?: documentInfo.getPageSize(page).let {
            // RGB_565 has no alpha channel; a missing page size gives a 1x1 bitmap.
            Bitmap.createBitmap(it?.width() ?: 1, it?.height() ?: 1, Bitmap.Config.RGB_565)
        }

    /**
     * Builds the controllers for a document once the view is laid out. Component events of every
     * controller come back to processEvent. The stored drawing of trackId (or data, when given) is
     * loaded by the data manager, which answers with DataManager.Event.OnFetched.
     */
    fun initialize(
        context: Context,
        view: QNote,
        loader: DataLoader,
        configuration: Configuration,
        trackId: String,
        noteType: NoteType,
        data: DrawingData?,
        position: Int?
    ) {
        // Calling initialize again tears down the previous document first: image jobs are
        // cancelled and the old data manager is closed before the fields are replaced.
        releaseResources()
        if (::dataManager.isInitialized) {
            dataManager.close()
        }
        viewInfo = view
        documentInfo = loader.getDocumentInfo()
        this.noteType = noteType
        this.configuration = configuration
        // A null position keeps the page restored from saved state.
        position?.let { currentPage = it }

        // The providers read this view model's fields only when they are called, so
        // cacheController can take its provider before layerController is assigned two lines
        // below.
        val providers = DataProviderFactory(context, this)
        cacheController = ImageCacheController(loader, view, providers.cache, ::processEvent)
        layerController = LayerController(view, documentInfo, providers.layer, ::processEvent)
        stickerController = StickerController(context, view, documentInfo, ::processEvent)
        touchManager = TouchManager(context, configuration, documentInfo, view, ::processEvent)
        bitmapComposer = BitmapComposer(loader, providers.composer)
        // A school exam PDF keeps its drawing in the drawing database; a review note's drawing
        // comes with the note (data) and is read back through getPageData.
        dataManager = if (noteType == NoteType.PDF) {
            QNoteDataBaseManager(context, trackId, noteType, providers.dataBase, data, ::processEvent)
        } else {
            QNoteFetchDataManager(context, trackId, noteType, providers.dataBase, data, ::processEvent)
        }

        // Flipped only after every lateinit field above is set, so queued actions and later calls
        // can use them.
        initialized = true
        // A finger mode saved before initialization reaches touchManager only here, because the
        // setter skipped it while initialized was false.
        touchManager.wasPointerDown = fingerMode
        // poll takes from the head of the LinkedList, so queued actions run in the order
        // runWhenReady added them.
        while (pendingActions.isNotEmpty()) {
            pendingActions.poll()?.invoke()
        }
    }

    /**
     * Each event gets its own ProcessEventAction holding this view model.
     */
    fun processEvent(event: QNoteComponentEvent) {
        ProcessEventAction(event, this).process()
    }

    fun postViewEvent(liveData: MutableLiveData<QNoteViewEvent>, event: QNoteViewEvent) {
        liveData.update(event)
    }

    /**
     * undo passes true and redo passes false to the same undoOrRedo call; undo's callback hides
     * the loading indicator, and the Boolean is whatever undoOrRedo returns.
     */
    fun undo(): Boolean = layerController.unRedo.undoOrRedo({
        postViewEvent(viewEvents, QNoteViewEvent.HideLoading)
    }, true)

    fun redo(): Boolean = layerController.unRedo.undoOrRedo(RedoCallback(this), false)

    /**
     * Queued while uninitialized because configuration is lateinit.
     */
    fun setFling(fling: Boolean) = runWhenReady {
        configuration.isPageFling = fling
    }

    fun setDrawingTool(penColor: Int, strokeWidth: Float, isHighlighter: Boolean, straightLineEnabled: Boolean) = runWhenReady {
        // Assigning toolMode runs its setter, so leaving image mode clears the sticker selection
        // before the pen is set up.
        toolMode = if (isHighlighter) ToolMode.HIGH_LIGHT else ToolMode.PEN
        layerController.run {
            this.penWidth = strokeWidth
            this.penColor = penColor
            this.straightLineEnabled = straightLineEnabled
            // reset runs after the new width, colour and straight-line flag are stored.
            reset()
        }
    }

    fun setEraserTool(eraserSize: Float, eraserType: DrawingToolConstant.EraserType) = runWhenReady {
        toolMode = ToolMode.ERASE
        layerController.run {
            reset()
            // Here reset runs before the eraser values are stored, the reverse of setDrawingTool,
            // and every layer is redrawn afterwards. The width is half the chosen size: a size of
            // 20 gives 10.
            this.eraserWidth = eraserSize / 2
            this.eraserType = eraserType
            updateAllLayers()
        }
    }

    fun updateStrokeFactor() = runWhenReady {
        // In landscape the pen is scaled by height over width: a 1920x1080 view gives 1080/1920 =
        // 0.5625. Portrait and square views keep 1.
        layerController.penScale = if (viewInfo.getWidth() > viewInfo.getHeight()) {
            viewInfo.getHeight().toFloat() / viewInfo.getWidth()
        } else {
            1f
        }
    }

    /**
     * After a new layout the page positions are laid out again and the cached images dropped.
     */
    fun refresh() {
        // Unlike the tool setters, refresh and computeScroll are dropped, not queued, before
        // initialization.
        if (initialized) RefreshCallback(this).invoke()
    }

    fun computeScroll() {
        if (initialized) ComputeScrollAction(this).invoke()
    }

    suspend fun removePage(pageIndex: Int) {
        dataManager.removePage(pageIndex)
    }

    /**
     * Saved entries that are not SaveCommand are skipped, and the rest keep their order. Each
     * command's node ids are resolved in the layer of its page, so that layer's nodes must already
     * be loaded when this runs.
     */
    fun restoreStack(commands: List<Parcelable>): List<Command> {
        val stack: MutableList<Command> = mutableListOf()
        commands.forEach { cmd ->
            if (cmd !is SaveCommand) return@forEach
            val allNodes = layerController.layers[cmd.page].nodes
            stack += when (cmd) {
                is SaveCommand.SaveDrawCommand -> Command.DrawCommand(
                        page = cmd.page,
                        nodeList = allNodes.findNodes(cmd.nodeIndexList)
                )
                is SaveCommand.SaveEraseCommand -> Command.EraseCommand(
                        page = cmd.page,
                        nodeList = allNodes.findNodes(cmd.nodeIndexList),
                        complete = cmd.isRemoveAll
                )
                is SaveCommand.SaveLassoCommand -> Command.LassoCommand(
                        page = cmd.page,
                        nodeList = allNodes.findNodes(cmd.nodeIndexList),
                        beforePoint = PointF(cmd.beforePointX, cmd.beforePointY),
                        afterPoint = PointF(cmd.afterPointX, cmd.afterPointY)
                )
                is SaveCommand.SaveImageCommand -> Command.ImageCommand(
                        page = cmd.page,
                        path = cmd.stickerPath,
                        cmd = cmd.cmd
                ).apply {
                    // The saved float arrays are written into the command's own matrices with
                    // setValues.
                    beforeMatrix.setValues(cmd.beforeMatrixFloatArray)
                    afterMatrix.setValues(cmd.afterMatrixFloatArray)
                }
                is SaveCommand.SaveClearAllCommand -> Command.ClearAllCommand(
                        page = cmd.page
                )
            }
        }
        return stack
    }

    // Resolves saved node ids against the layer's nodes; ids without a matching node are skipped.
    private fun Iterable<Node>.findNodes(ids: Iterable<Number>): ArrayList<Node> {
        // For each id, in order, the first node with that id is added, so the result follows the
        // id order and a repeated id adds the same node twice. Each lookup scans the whole layer.
        val nodes = ArrayList<Node>()
        ids.forEach { id ->
            firstOrNull { n -> n.id == id.toLong() }?.let(nodes::add)
        }
        return nodes
    }

    fun releaseResources() {
        // Clearing initialized first makes later runWhenReady calls queue, and stops isFingerMode
        // changes from reaching touchManager.
        initialized = false
        // Skipped when initialize never ran. The visible, whole and raw image jobs are all
        // cancelled and dropped before the cache is cleared. hasVisibleImage is reset, so
        // updateCoordination's scroll branch stops refreshing images.
        if (::cacheController.isInitialized) {
            cacheController.apply {
                hasVisibleImage = false
                visibleImageJob?.cancel()
                visibleImageJob = null
                wholeImageJob?.cancel()
                wholeImageJob = null

                rawImageJobs.forEach {
                    it.value.cancel()
                }
                rawImageJobs.clear()

                clearCache()
            }
        }
    }

    /**
     * Recomputed on every read from the current offsets and zoom, so it follows scrolling without
     * being stored.
     */
    val pageIndex: Int
        get() = documentInfo.getPageIndexAt(offsetX, offsetY, zoom)

    companion object {
        private val DEFAULT_TOOL_MODE = ToolMode.PEN

    }

        /**
         * Offsets and viewRect are stored before anything else because pageIndex and
         * getPageRectFor below read them, so prevIndex is the page at the new offset, not the old
         * one. A null rect keeps the current viewRect.
         */
        fun updateCoordination(
            offsetX: Float,
            offsetY: Float,
            rect: RectF?,
            isResize: Boolean
        ) {
            this.apply {
                this.offsetX = offsetX
                this.offsetY = offsetY
                rect?.let { viewRect.set(it) }

                layerController.apply {
                    lastDrawnPageIndex = -1
                    reset()
                }
                // Read after the new offsets are stored and the layer controller is reset, with
                // lastDrawnPageIndex at -1.
                val prevIndex = pageIndex
                val nextRect = documentInfo.getPageRectFor(viewRect)?.let { RectF(it) }

                // A resize updates the visible rect with its third argument true and redraws all
                // layers. A plain scroll updates images only when a visible image is already
                // shown, and invalidates from the updateVisibleImage callback.
                when (isResize) {
                    true -> {
                        cacheController.updateVisibleRect(
                            prevIndex,
                            nextRect,
                            true
                        )
                        layerController.updateAllLayers()
                    }

                    false -> {
                        cacheController.let { c ->
                            if (c.hasVisibleImage) {
                                c.updateWholeImage(prevIndex)
                                c.updateVisibleImage(
                                    nextRect,
                                    false
                                ) {
                                    viewEvents.update(QNoteViewEvent.Invalidate)
                                }
                            }
                        }
                    }
                }

                // Both events are posted in either branch, with pageIndex read again at this
                // point.
                viewEvents.update(QNoteViewEvent.OnRegionChanged(pageIndex))
                viewEvents.update(QNoteViewEvent.Invalidate)
            }
        }

    /**
     * Leaving IMAGE for any other mode clears the selected sticker, refreshes the stickers of the
     * sticker controller's current page and cancels its save job; every other change only stores
     * the value.
     */
    var toolMode: ToolMode = DEFAULT_TOOL_MODE
        set(value) {
            if (field == ToolMode.IMAGE && value != ToolMode.IMAGE) {
                stickerController.selectedSticker = null
                val page = stickerController.currentPage
                stickerController.stickerUtil.refreshPageSticker(page, stickerController.stickers)
                stickerController.stickerUtil.saveJob?.cancel()
            }
            field = value
        }

    fun MutableLiveData<QNoteViewEvent>.update(event: QNoteViewEvent) {
        // The value is set inside a coroutine launched in viewModelScope on Dispatchers.Main, so
        // posting works from any thread, and the value is written on the main thread.
        viewModelScope.launchCoroutine(Dispatchers.Main) {
            this@update.value = event
        }
    }

    /**
     * Filled by runWhenReady while initialized is false and emptied by initialize;
     * releaseResources leaves it as it is.
     */
    val pendingActions = LinkedList<() -> Unit>()

    fun runWhenReady(function: () -> Unit) {
        if (initialized) {
            function()
        } else {
            pendingActions.add(function)
        }
    }

    /**
     * All four providers are built on each initialize call and hold this view model.
     */
    class DataProviderFactory(context: Context, viewModel: QNoteViewModel) {
        val layer = LayerDataProvider(context, viewModel)
        val dataBase = DataBaseDataProvider(viewModel)
        val cache = CacheDataProvider(viewModel)
        val composer = ComposerDataProvider(viewModel)

        class DataBaseDataProvider(
            private val viewModel: QNoteViewModel
        ) : DataManager.DataProvider {
            override fun getRects(): List<Rect> {
                return viewModel.documentInfo.getPageRects()
            }

            // Empty only when the undo and redo stacks together hold no commands.
            override fun isEmpty(): Boolean {
                return viewModel.layerController.unRedo.run {
                    undoStack.size + redoStack.size
                } == 0
            }

            // Under the layerController lock, only the first command of each stack is read and its
            // nodes are mapped to layer ids; a clear-all command uses every node of its page's
            // layer. Undo ids are de-duplicated and redo ids are not, and redo ids come first: an
            // undo top with nodes in layers 2, 2, 3 adds [2, 3].
            override fun getDrawNodes(): ArrayList<Int> {
                val (unDoNodes, reDoNodes) = with(viewModel.layerController) {
                    synchronized(this) {

                        var unDoNodesTemp = listOf<Int>()

                        unRedo.undoStack.firstOrNull()?.run {
                            unDoNodesTemp = when (this) {
                                is Command.DrawCommand -> nodeList
                                is Command.EraseCommand -> nodeList
                                is Command.LassoCommand -> nodeList
                                is Command.ClearAllCommand -> getLayer(page)?.nodes ?: emptyList()
                                else -> emptyList()
                            }.map { it.layerId }.toSet().toList()
                        }

                        var reDoNodesTemp = listOf<Int>()

                        unRedo.redoStack.firstOrNull()?.run {
                            reDoNodesTemp = when (this) {
                                is Command.DrawCommand -> nodeList
                                is Command.EraseCommand -> nodeList
                                is Command.LassoCommand -> nodeList
                                is Command.ClearAllCommand -> getLayer(page)?.nodes ?: emptyList()
                                else -> emptyList()
                            }.map { it.layerId }
                        }

                        unDoNodesTemp to reDoNodesTemp
                    }
                }
                return (reDoNodes + unDoNodes) as ArrayList<Int>
            }

            // Paths of image commands from both stacks, redo stack first; other command kinds add
            // nothing.
            override fun getDrawCaches(): ArrayList<String> =
                viewModel.layerController.unRedo.run {
                    val images = ArrayList<String>()
                    images.addAll(
                        redoStack
                            .filter { it is Command.ImageCommand }
                            .map { (it as Command.ImageCommand).path }
                    )
                    images.addAll(
                        undoStack
                            .filter { it is Command.ImageCommand }
                            .map { (it as Command.ImageCommand).path }
                    )
                    images
                }


            // Only layers whose dirty flag is set are returned.
            override fun getStickers(): ArrayList<Layer> {
                return viewModel.layerController.run {
                    layers
                        .filter { it.dirty.get() } as ArrayList<Layer>
                }
            }
        }

        class ComposerDataProvider(
            private val viewModel: QNoteViewModel,
        ) : BitmapComposer.DataProvider {
            /**
             * The composer and the cache both take page images straight from
             * layerController.getPageImage.
             */
            override fun getImage(page: Int): Image {
                return viewModel.layerController.getPageImage(page)
            }
        }

        class CacheDataProvider(private val viewModel: QNoteViewModel) :
            ImageCacheController.DataProvider {
            override fun getPageImage(page: Int): Image {
                return viewModel.layerController.getPageImage(page)
            }

            override fun getImageForRect(visibleRect: RectF): Image =
                viewModel.layerController.run {
                    // Offsets and zoom are copied into locals once before locking, so one render
                    // uses a single transform.
                    val offsetX = viewModel.offsetX
                    val offsetY = viewModel.offsetY
                    val zoom = viewModel.zoom

                    synchronized(this) {
                        val path = Path()
                        // The bitmap is view-sized and ARGB_8888, so areas without strokes stay
                        // transparent.
                        val image = Bitmap.createBitmap(
                            viewModel.viewInfo.getWidth(),
                            viewModel.viewInfo.getHeight(),
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(image)

                        // Translating and then scaling maps a page point p to p * zoom + offset:
                        // with zoom 2 and offsetX -100, x = 60 lands at 20.
                        canvas.translate(offsetX, offsetY)
                        canvas.scale(zoom, zoom)

                        // Only layers whose page rect intersects visibleRect are drawn. Nodes are
                        // sorted by NodeComparator so overlapping strokes paint in a fixed
                        // order.
                        layers.filter { RectF.intersects(it.pageRect, visibleRect) }.forEach { layer ->
                            layer
                                .root
                                .getAllNodes()
                                .sortedWith(NodeComparator())
                                .forEach {
                                    // The shared PenPaint.instance is reconfigured for every node,
                                    // and the stroke width is multiplied by penScale.
                                    QandaPaint.PenPaint.instance.apply {
                                        color = it.strokeColor
                                        strokeWidth = it.strokeWidth * penScale
                                    }.also { paint ->
                                        it.drawPath(canvas, path, paint, visibleRect)
                                    }
                                }
                        }
                        Image(image, visibleRect, RectF(visibleRectF))
                    }
                }

            override fun getPageCount() = viewModel.run { pageIndex }
        }
    }
}
