package com.tortario.qanda.qnote.drawing.view.q_note

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.app.savedStateDelegate
import com.tortario.qanda.core.app.savedStateDelegateWithCallback
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.drawing.BitmapComposer
import com.tortario.qanda.qnote.drawing.ImageCacheController
import com.tortario.qanda.qnote.drawing.TouchManager
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.drawing.view.q_note.manager.DataManager
import com.tortario.qanda.qnote.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import com.tortario.qanda.qnote.drawing.view.sticker.StickerController
import com.tortario.qanda.qnote.model.DocumentInfo
import com.tortario.qanda.qnote.model.ViewInfo
import kotlinx.coroutines.Dispatchers
import java.util.LinkedList
import kotlin.coroutines.resume

class QNoteViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    var offsetX = 0f
    var offsetY = 0f
    var zoom: Float = 1f
    val viewRect = RectF() // drawn area on view

    lateinit var viewInfo: ViewInfo
    lateinit var documentInfo: DocumentInfo
    lateinit var noteType: NoteType

    lateinit var dataManager: DataManager

    lateinit var cacheController: ImageCacheController
    lateinit var layerController: LayerController
    lateinit var stickerController: StickerController
    lateinit var touchManager: TouchManager
    lateinit var bitmapComposer: BitmapComposer

    var ready = false

    val viewEvents = MutableLiveData<QNoteViewEvent>()

    private var toolMode: ToolMode = DEFAULT_TOOL_MODE
    var defaultToolMode: ToolMode = DEFAULT_TOOL_MODE

    /**
     * These values live in SavedStateHandle so they survive process recreation.
     */
    private var currentPage by savedStateHandle.savedStateDelegate(0)
    private var savedUndoStack by savedStateHandle.savedStateDelegate(emptyList<Int>())
    private var savedRedoStack by savedStateHandle.savedStateDelegate(emptyList<Int>())

    /**
     * touchManager is lateinit, so the new value is pushed to it only once ready is true. Before
     * that it is only saved.
     */
    var isFingerMode by savedStateHandle.savedStateDelegateWithCallback(false) {
        if (ready) {
            touchManager.wasPointerDown = it
        }
    }

    /**
     * The isInitialized check lets a view model that was cleared before setup finish without an
     * UninitializedPropertyAccessException.
     */
    override fun onCleared() {
        releaseResources()
        if (::dataManager.isInitialized) {
            dataManager.close()
        }
    }

    suspend fun capture(page: Int): Bitmap? =
        bitmapComposer.getWholeComposedImage(page)?.bitmap

    fun releaseResources() {
        // Clearing ready first makes later runWhenReady calls queue, and stops isFingerMode
        // changes from reaching touchManager.
        ready = false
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

    fun getPageIndex(): Int {
        return documentInfo.getPageIndexAt(offsetX, offsetY, zoom)
    }

    companion object {
        private val DEFAULT_TOOL_MODE = ToolMode.PEN

        /**
         * Offsets and viewRect are stored before anything else because getPageIndex and
         * getPageRectFor below read them, so prevIndex is the page at the new offset, not the old
         * one.
         */
        fun updateCoordination(
            model: QNoteViewModel,
            offsetX: Float,
            offsetY: Float,
            rect: RectF,
            isResize: Boolean
        ) {
            model.apply {
                this.offsetX = offsetX
                this.offsetY = offsetY
                viewRect.set(rect)

                layerController.apply {
                    // Setting lastDrawnPageIndex to -1 before reset means the next draw cannot
                    // match any real page index and reuse the last page.
                    lastDrawnPageIndex = -1
                    reset()
                }
                val prevIndex = getPageIndex()
                // Copied into a fresh RectF so the cache controller does not hold the same
                // instance that documentInfo returned.
                val nextRect = documentInfo.getPageRectFor(viewRect)?.let { RectF(it) }

                // A resize refreshes the visible rect at once and redraws every layer. A scroll
                // only refreshes the whole and visible images when a visible image already exists,
                // and invalidates again once the visible image callback fires.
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

                viewEvents.update(QNoteViewEvent.OnRegionChanged(getPageIndex()))
                viewEvents.update(QNoteViewEvent.Invalidate)
            }
        }

        fun processEvent(viewModel: QNoteViewModel, event: QNoteComponentEvent) {
            // Every event is handled inside a coroutine on viewModelScope, so work stops when the
            // view model is cleared.
            viewModel.viewModelScope.launchCoroutine {
                when (event) {
                    is QNoteComponentEvent.FindRegionInfo -> {
                        with(viewModel) {
                            // The caller's continuation is resumed once, with the offsets, zoom
                            // and page index as they are now.
                            event.coroutine.resume(
                                RegionInfoResult(
                                    offsetX,
                                    offsetY,
                                    zoom,
                                    getPageIndex()
                                )
                            )
                        }
                    }

                    is QNoteComponentEvent.UpdateCoordination -> {
                        // Events without a viewRect are ignored. Only the Resize subtype takes the
                        // immediate path.
                        event.viewRect?.let {
                            val immediate = event is QNoteComponentEvent.UpdateCoordination.Resize
                            updateCoordination(
                                viewModel,
                                event.offsetX,
                                event.offsetY,
                                it,
                                immediate
                            )
                        }
                    }

                    is QNoteComponentEvent.UpdatePointerCount -> {
                        // The event carries the answer back, so the finger mode is written into
                        // the event itself.
                        event.fingerMode = viewModel.isFingerMode
                    }

                    is QNoteComponentEvent.RegionChangeDone -> with(viewModel) {
                        isFingerMode = event.fingerMode
                    }

                    is QNoteComponentEvent.UpdateOrientation -> with(viewModel) {
                        viewEvents.update(QNoteViewEvent.LandscapeModeChanged(event.isLandscape))
                    }

                    is QNoteComponentEvent.UnDo -> with(viewModel) {
                        // Undo and redo receive the refreshed visible image, and afterwards both
                        // the command list and the document unit are saved.
                        layerController.unDo(
                            cacheController.updateVisibleImage(
                                documentInfo.getPageRectFor(viewRect)?.let { RectF(it) }
                            )
                        )
                        dataManager?.run {
                            saveChange(currentCommands)
                            saveChange(currentDocumentUnit)
                        }
                    }

                    is QNoteComponentEvent.ReDo -> with(viewModel) {
                        layerController.reDo(
                            cacheController.updateVisibleImage(
                                documentInfo.getPageRectFor(viewRect)?.let { RectF(it) }
                            )
                        )
                        dataManager?.run {
                            saveChange(currentCommands)
                            saveChange(currentDocumentUnit)
                        }
                    }

                    is QNoteComponentEvent.SelectStickerPage -> {
                        viewModel.stickerController.selectStickerPage(event.page)
                    }
                }
            }
        }
    }

    fun setToolMode(value: ToolMode) {
        // Leaving IMAGE mode deselects the sticker, writes the current sticker page into its cache
        // and cancels any pending visible image job.
        if (toolMode == ToolMode.IMAGE && value != ToolMode.IMAGE) {
            stickerController.selectedSticker = null
            val page = stickerController.currentPageIndex()
            stickerController.imageCacheController.updatePage(page, stickerController.pageRect)
            stickerController.imageCacheController.visibleImageJob?.cancel()
        }
        toolMode = value
    }

    /**
     * The value is set inside a coroutine on Dispatchers.Main, because LiveData's value setter
     * must run on the main thread. This lets the extension be called from any thread.
     */
    fun MutableLiveData<QNoteViewEvent>.update(event: QNoteViewEvent) {
        viewModelScope.launchCoroutine(Dispatchers.Main) {
            this@update.value = event
        }
    }

    private val pendingActions = LinkedList<() -> Unit>()

    /**
     * Before ready, the function is kept in pendingActions instead of being dropped.
     */
    fun runWhenReady(function: () -> Unit) {
        if (ready) {
            function()
        } else {
            pendingActions.add(function)
        }
    }

    inner class DataProviderFactory(context: Context, viewModel: QNoteViewModel) {
        val layer = LayerDataProvider(context, viewModel)
        val dataBase = DataBaseDataProvider(viewModel)
        val cache = CacheDataProvider(viewModel)
        val composer = ComposerDataProvider(viewModel)

        inner class DataBaseDataProvider(
            private val viewModel: QNoteViewModel
        ) : DataManager.DataProvider {
            override fun getRects(): List<Rect> {
                return viewModel.documentInfo.getPageRects()
            }

            // Empty means neither the undo nor the redo stack holds any command.
            override fun isEmpty(): Boolean {
                return viewModel.layerController.undoRedoController.run {
                    undoStack.size + redoStack.size
                } == 0
            }

            // Only the top command of each stack is read. Undo layer ids are deduplicated and redo
            // ids are not, and redo ids come first in the result.
            override fun getDrawNodes(): ArrayList<Int> {
                val (unDoNodes, reDoNodes) = with(viewModel.layerController) {
                    synchronized(this) {

                        var unDoNodesTemp = listOf<Int>()

                        undoRedoController.undoStack.firstOrNull()?.run {
                            unDoNodesTemp = when (this) {
                                is Command.DrawCommand -> nodes
                                is Command.EraseCommand -> nodes
                                is Command.LassoCommand -> nodes
                                is Command.ClearAllCommand -> findLayer(page)?.nodes ?: emptyList()
                                else -> emptyList()
                            }.map { it.layerId }.toSet().toList()
                        }

                        var reDoNodesTemp = listOf<Int>()

                        undoRedoController.redoStack.firstOrNull()?.run {
                            reDoNodesTemp = when (this) {
                                is Command.DrawCommand -> nodes
                                is Command.EraseCommand -> nodes
                                is Command.LassoCommand -> nodes
                                is Command.ClearAllCommand -> findLayer(page)?.nodes ?: emptyList()
                                else -> emptyList()
                            }.map { it.layerId }
                        }

                        unDoNodesTemp to reDoNodesTemp
                    }
                }
                return (reDoNodes + unDoNodes) as ArrayList<Int>
            }

            // Unlike getDrawNodes, this collects paths from every ImageCommand in both stacks,
            // redo paths first.
            override fun getDrawCaches(): ArrayList<String> =
                viewModel.layerController.undoRedoController.run {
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

        inner class ComposerDataProvider(
            private val viewModel: QNoteViewModel,
        ) : BitmapComposer.DataProvider {
            override fun getImage(page: Int): Image {
                return viewModel.layerController.getPageImage(page)
            }
        }

        inner class CacheDataProvider(private val viewModel: QNoteViewModel) :
            ImageCacheController.DataProvider {
            override fun getPageImage(page: Int): Image {
                return viewModel.layerController.getPageImage(page)
            }

            override fun getImageForRect(visibleRect: RectF): Image =
                viewModel.layerController.run {
                    // Offsets and zoom are read before taking the lock, so the drawing uses the
                    // values current at call time.
                    val offsetX = viewModel.offsetX
                    val offsetY = viewModel.offsetY
                    val zoom = viewModel.zoom

                    // This locks the same layerController monitor as getDrawNodes, so both never
                    // read layers at the same time.
                    synchronized(this) {
                        val path = Path()
                        // Each call allocates a full view-sized bitmap. At ARGB_8888 that is 4
                        // bytes per pixel, so 1080x1920 is about 8.3 MB per call.
                        val image = Bitmap.createBitmap(
                            viewInfo.width,
                            viewInfo.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(image)

                        // Translate, then scale, maps a point (x, y) to (x*zoom + offsetX, y*zoom
                        // + offsetY). With zoom 2 and offsetX -100, x = 50 lands at 0.
                        canvas.translate(offsetX, offsetY)
                        canvas.scale(zoom, zoom)

                        // Only layers whose page rect intersects visibleRect are drawn. Nodes are
                        // sorted by NodeOrderComparator so overlapping strokes paint in a fixed
                        // order.
                        layers.filter { RectF.intersects(it.pageRect, visibleRect) }.forEach { layer ->
                            layer
                                .root
                                .allNodes
                                .sortedWith(NodeOrderComparator())
                                .forEach {
                                    // The shared PenPaint.paint is reconfigured for every node,
                                    // and the stroke width is multiplied by penScale.
                                    QandaPaint.PenPaint.paint.apply {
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

            override fun getPageCount() = viewModel.run { getPageIndex() }
        }
    }
}
