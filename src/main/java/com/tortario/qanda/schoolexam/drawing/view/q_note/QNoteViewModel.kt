/*
 * Holds the note screen's scroll state (offsetX, offsetY, zoom, visibleRegion) and coordinates the
 * layer, sticker, touch, cache and database collaborators assigned to its lateinit fields. Events
 * from all of them go through processEvent, which handles each one in a viewModelScope coroutine
 * and turns it into view events on viewEvents, cache updates, recorded undo commands, or moves of
 * the touch manager. When the database reports fetched data, the handler rebuilds strokes into the
 * layers, refreshes the visible cache, resets zoom and position, and restores the undo and redo
 * stacks from the SavedStateHandle. DataProviderFactory builds the provider objects through which
 * those collaborators read state back from this model.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.sendValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.schoolexam.drawing.BitmapComposer
import com.tortario.qanda.schoolexam.drawing.cache_manager.QNoteCacheManager
import com.tortario.qanda.schoolexam.drawing.model.QNoteComponentEvent
import com.tortario.qanda.schoolexam.drawing.model.QNoteViewEvent
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawCacheEntity
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.schoolexam.drawing.view.q_note.paint.QandaPaint
import com.tortario.qanda.schoolexam.drawing.view.q_note.undo.CMD
import com.tortario.qanda.schoolexam.drawing.view.q_note.undo.Command
import com.tortario.qanda.schoolexam.drawing.view.q_note.undo.SaveCommand
import com.tortario.qanda.schoolexam.drawing.view.q_note.util.QNoteDataBaseManager
import com.tortario.qanda.schoolexam.drawing.view.sticker.StickerController
import com.tortario.qanda.schoolexam.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.schoolexam.drawing.view.sticker.type.ErrorSticker
import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo
import com.tortario.qanda.schoolexam.pdf.document.PositionManager
import com.tortario.qanda.schoolexam.pdf.document.TouchManager
import com.tortario.qanda.schoolexam.pdf.document.ViewInfo
import com.tortario.qanda.schoolexam.pdf.qandapdf.data.ImageData
import java.io.File
import java.io.IOException
import java.util.LinkedList
import kotlin.math.max

class QNoteViewModel(
    val savedStateHandle: SavedStateHandle,
    val dataBaseManager: QNoteDataBaseManager,
    val cacheManager: QNoteCacheManager,
) : ViewModel() {

    /**
     * These lateinit fields must be assigned before processEvent, getPageIndex or any provider
     * method reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewInfo: ViewInfo
    lateinit var documentInfo: DocumentInfo
    lateinit var noteType: NoteType

    lateinit var layerController: LayerController
    lateinit var stickerController: StickerController
    lateinit var touchManager: TouchManager
    lateinit var bitmapComposer: BitmapComposer

    /**
     * Gates isScrolling and runWhenInitialized, and onCleared sets it back to false.
     */
    var initialized: Boolean = false

    /**
     * Each call launches its own coroutine, so the call returns before the event has been handled.
     * Event types not matched below fall through to the else branch and are ignored.
     */
    fun processEvent(event: QNoteComponentEvent) = viewModelScope.launchCoroutine {
        when (event) {
            is LayerController.Event.OnNeedInvalidate -> {
                viewEvents.sendValue(QNoteViewEvent.Invalidate)
            }
            is LayerController.Event.OnNodeInserted -> {
                dataBaseManager.onNodeInserted()
            }
            is LayerController.Event.OnNodeInsertFailed -> {
                viewEvents.sendValue(QNoteViewEvent.OnError)
            }
            is LayerController.Event.OnErase -> {
                cacheManager.updatePageCache(
                    event.page,
                    event.rect,
                    isRefresh = false,
                    onFinished = event.onFinished
                )
            }
            is LayerController.Event.UnRedo.OnUpdated -> {
                val page = event.page
                val nodeList = event.nodeList

                // Seeds an inverted box (left 1, right 0), so the first node replaces both bounds.
                // For example, nodes at x 0.2 and 0.6 leave left 0.2 and right 0.6. The loop
                // treats node coordinates as page fractions, which the set call below scales by
                // the page size.
                val updateRegion = RectF(1f, 1f, 0f, 0f)
                for (it in nodeList) {
                    if (updateRegion.left > it.x) updateRegion.left = it.x
                    if (updateRegion.right < it.x) updateRegion.right = it.x

                    if (updateRegion.top > it.y) updateRegion.top = it.y
                    if (updateRegion.bottom < it.y) updateRegion.bottom = it.y
                }

                val left = documentInfo.getPageLeft(zoom, page)
                val top = documentInfo.getPageTop(zoom, page)
                // Despite their names, leftOffset and topOffset hold the page's right and bottom
                // edges at the current zoom.
                val leftOffset = documentInfo.getPageRight(zoom, page)
                val topOffset = documentInfo.getPageBottom(zoom, page)
                val width = documentInfo.getPageWidth(zoom, page)
                val height = documentInfo.getPageHeight(zoom, page)

                val currentX = offsetX
                val currentY = offsetY

                // Maps the fractional box into zoomed document coordinates. With page left 100 and
                // width 500, x fractions 0.2 to 0.6 become 200 to 400.
                updateRegion.set(
                    left + updateRegion.left * width,
                    top + updateRegion.top * height,
                    left + updateRegion.right * width,
                    top + updateRegion.bottom * height,
                )

                // Scales visibleRegion by zoom so that it can be compared with the zoomed box
                // above.
                val visibleRect = RectF(
                    visibleRegion.left * zoom,
                    visibleRegion.top * zoom,
                    visibleRegion.right * zoom,
                    visibleRegion.bottom * zoom,
                )

                val viewWidth = viewInfo.width
                val viewHeight = viewInfo.height

                // intersect shrinks visibleRect to the overlap, which is harmless because
                // visibleRect isn't read afterwards. When the changed strokes are already on
                // screen, the current offsets are applied again so the view stays where it is.
                if (visibleRect.intersect(updateRegion)) {
                    touchManager.moveTo(
                        currentX,
                        currentY
                    )
                } else {
                    // If the page is narrower than the view, it is centred. With right 600, width
                    // 500 and view 1000, the offset is -600 + 750 = 150, so the page spans 250 to
                    // 750. Otherwise the box's left edge is scrolled to the view's left edge, but
                    // no further than where the page's right edge meets the view's right edge.
                    // With right 3000, view 1000 and box left 2800, max(-2800, -2000) gives -2000.
                    val scrollX =
                        if (width < viewWidth) -leftOffset + (viewWidth.toFloat() + width) / 2 else max(
                            -updateRegion.left,
                            (-leftOffset + viewWidth.toFloat())
                        )

                    val scrollY =
                        if (height < viewHeight) -topOffset + (viewHeight.toFloat() + height) / 2 else max(
                            -updateRegion.top,
                            (-topOffset + viewHeight.toFloat())
                        )

                    touchManager.moveTo(
                        scrollX,
                        scrollY
                    )
                }
            }
            is LayerController.Event.UnRedo.OnCleared -> {
                touchManager.moveToPage(event.page)
            }
            is LayerController.Event.UnRedo.OnStateChanged -> {
                viewEvents.sendValue(
                    QNoteViewEvent.OnUnRedoStateChanged(
                        event.isUndoEnabled,
                        event.isRedoEnabled,
                    )
                )
            }
            is LayerController.Event.Lasso.OnStateUpdated -> {
                cacheManager.refreshPageCache(event.layerIndex, event.rect, true)
            }


            is StickerController.Event.OnLoaded -> {
                viewEvents.sendValue(QNoteViewEvent.Invalidate)
            }
            is StickerController.Event.OnTransformed -> {
                // The matrices are copied into the command with set, so later changes to the
                // event's matrices don't alter the recorded undo step.
                val sticker = event.sticker
                val before = event.before
                val after = event.after
                val cmd = Command.ImageCommand(
                    page = sticker.pageIndex,
                    stickerPath = sticker.path,
                    cmd = CMD.TRANSFORM,
                )
                cmd.beforeMatrix.set(before)
                cmd.afterMatrix.set(after)
                // Adds, transforms and removals of stickers each become an ImageCommand on the
                // same undo controller as the strokes.
                layerController.unRedoController.addCommand(cmd)
            }
            is StickerController.Event.OnAdded -> {
                val sticker = event.sticker
                val cmd = Command.ImageCommand(
                    page = sticker.pageIndex,
                    stickerPath = sticker.path,
                    cmd = CMD.ADD,
                )
                layerController.unRedoController.addCommand(cmd)
            }
            is StickerController.Event.OnRemoved -> {
                val sticker = event.sticker
                val cmd = Command.ImageCommand(
                    page = sticker.pageIndex,
                    stickerPath = sticker.path,
                    cmd = CMD.REMOVE,
                )
                layerController.unRedoController.addCommand(cmd)
            }
            is StickerController.Event.OnUpdated -> {
                dataBaseManager.updateStickers(event.stickers)
            }


            is QNoteDataBaseManager.Event.OnFetched -> {
                run {
                    val cacheEntities = event.cacheEntities

                    val nodeEntities = event.nodeEntities
                    val pageIndex = event.pageIndex

                    if (nodeEntities != null) {

                        // Nodes are grouped by page layer, sorted by nodeId, and then grouped by
                        // stroke (layerId). groupBy keeps encounter order, so the nodes of each
                        // stroke come out in ascending nodeId order.
                        nodeEntities.groupBy {
                            it.pageLayerId
                        }.forEach { (layerIndex, sameTrackEntities) ->

                            sameTrackEntities.sortedBy {
                                it.nodeId
                            }.groupBy {
                                it.layerId
                            }.forEach { (_, sameStrokeEntities) ->

                                var nowCacheInfo: DrawCacheEntity? = null
                                // prevNode links the nodes of one stroke into a doubly linked
                                // chain. Both variables start fresh for each stroke, so chains
                                // never cross strokes.
                                var prevNode: Node? = null

                                val sortedNodeList = ArrayList<Node>()

                                sameStrokeEntities.forEach { nodeEntity ->

                                    if (nowCacheInfo == null) {
                                        // The lookup is made once for each stroke, and its width
                                        // and colour are reused for every node of that stroke. The
                                        // key is built from the node's note, page layer and stroke
                                        // ids.
                                        nowCacheInfo = cacheEntities?.firstOrNull {
                                            it.cacheId == "${nodeEntity.noteId}_${nodeEntity.pageLayerId}_${nodeEntity.layerId}"
                                        }
                                    }
                                    if (nowCacheInfo == null) {
                                        // A stroke without a cache entry is skipped. Loading then
                                        // continues with the remaining strokes.
                                        return@forEach
                                    }
                                    val node = NodeProducer.obtain()
                                    node.set(
                                        layerId = nodeEntity.layerId,
                                        id = nodeEntity.nodeId,
                                        x = nodeEntity.pointX,
                                        y = nodeEntity.pointY,
                                        strokeWidth = nowCacheInfo!!.strokeWidth,
                                        strokeColor = nowCacheInfo!!.strokeColor,
                                        time = nodeEntity.time,
                                        isShow = nodeEntity.isShow,
                                        prev = prevNode,
                                        nodeInfo = nodeEntity.nodeInfo
                                    )

                                    prevNode?.let {
                                        prevNode!!.next = node
                                    }

                                    sortedNodeList.add(node)
                                    prevNode = node
                                }
                                // If layerIndex has no layer, the whole stroke is dropped.
                                // sequence and strokeId are raised to the highest ids loaded, so
                                // new nodes and strokes don't collide with restored ones. add
                                // returns the root, and it must be stored back.
                                layerController.layers.getOrNull(layerIndex)?.let { layer ->
                                    for (node in sortedNodeList) {
                                        layer.sequence = max(layer.sequence, node.id)
                                        layer.strokeId = max(layer.strokeId, node.layerId)
                                        layer.root = layer.root.add(node)
                                    }
                                }
                                // This runs after every stroke, even one whose nodes were all
                                // skipped. With strokes 3 and 5, strokeId goes 3, 4, then 5, 6, so
                                // it ends one past the highest loaded stroke id.
                                layerController.getLayer(layerIndex)?.let {
                                    it.strokeId += 1
                                }
                            }
                        }
                    }

                    // updateRegion is null when documentInfo returns no update rect for the
                    // visible region.
                    val updateRegion = documentInfo.getUpdateRect(visibleRegion)?.let { RectF(it) }

                    cacheManager.updateVisibleCache(updateRegion, isRefresh = false) {
                        viewModelScope.launchCoroutine {
                            // Single-problem notes in landscape start at a larger zoom. The
                            // position is reset to the origin and the zoom is applied before the
                            // view moves to the fetched page.
                            var zoom = 1f
                            if (noteType == NoteType.SINGLE_PROBLEM && viewInfo.isLandscape()) {
                                zoom = 1.42f
                            }
                            touchManager.setPosition(0f, 0f, true)
                            touchManager.eventListener(
                                PositionManager.Event.OnZoomChanged(zoom)
                            )
                            touchManager.moveToPage(pageIndex)

                            // Rebuilds commands saved under the given key. Saved node ids are
                            // resolved against the current nodes of each command's page layer, and
                            // ids with no matching node are dropped by mapNotNull. A missing key
                            // gives an empty list. A saved page with no layer makes layers[]
                            // throw.
                            val restoreUndoCommand = { key: String ->
                                val commands = savedStateHandle.get<List<SaveCommand>>(key)
                                if (commands != null) {
                                    commands.map { command ->
                                        val nodeList =
                                            layerController.layers[command.getPage()].root.getNodes()
                                        when (command) {
                                            is SaveCommand.SaveDrawCommand -> {
                                                Command.DrawCommand(
                                                    page = command.getPage(),
                                                    nodeList = command.nodeIndexList.mapNotNull { index ->
                                                        nodeList.firstOrNull { it.id == index.toLong() }
                                                    }
                                                )
                                            }
                                            is SaveCommand.SaveEraseCommand -> {
                                                Command.EraseCommand(
                                                    page = command.getPage(),
                                                    nodeList = command.nodeIndexList.mapNotNull { index ->
                                                        nodeList.firstOrNull { it.id == index.toLong() }
                                                    },
                                                    removeAll = command.removeAll
                                                )
                                            }
                                            is SaveCommand.SaveLassoCommand -> {
                                                Command.LassoCommand(
                                                    page = command.getPage(),
                                                    nodeList = command.nodeIndexList.mapNotNull { index ->
                                                        nodeList.firstOrNull { it.id == index.toLong() }
                                                    },
                                                    before = PointF(
                                                        command.beforePointX,
                                                        command.beforePointY
                                                    ),
                                                    after = PointF(
                                                        command.afterPointX,
                                                        command.afterPointY
                                                    )
                                                )
                                            }
                                            is SaveCommand.SaveImageCommand -> {
                                                Command.ImageCommand(
                                                    page = command.getPage(),
                                                    stickerPath = command.stickerPath,
                                                    cmd = command.cmd
                                                ).apply {
                                                    beforeMatrix.setValues(command.beforeMatrixFloatArray)
                                                    afterMatrix.setValues(command.afterMatrixFloatArray)
                                                }
                                            }
                                            is SaveCommand.SaveClearAllCommand -> {
                                                Command.ClearAllCommand(
                                                    page = command.getPage(),
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    emptyList()
                                }
                            }
                            // Both stacks are filled before notifyStateChanged, so the undo and
                            // redo enabled state reflects the restored commands.
                            layerController.unRedoController.undoStack.addAll(restoreUndoCommand("undoStack"))
                            layerController.unRedoController.redoStack.addAll(restoreUndoCommand("redoStack"))
                            layerController.unRedoController.notifyStateChanged()

                            viewEvents.sendValue(QNoteViewEvent.Invalidate)
                            viewEvents.sendValue(QNoteViewEvent.HideLoading)
                        }
                    }
                }
            }

            is QNoteDataBaseManager.Event.OnLoadStickers -> {
                val imageCacheEntities = event.imageCacheEntities
                if (imageCacheEntities.isNotEmpty()) {

                    with(stickerController) {

                        imageCacheEntities.forEach {
                            val file = File(it.path)
                            // Stickers are stored relative to their page. With relativeX 0.5, page
                            // left 100 and width 800, the sticker is placed at x 500.
                            val pageRect = bitmapUtil.documentInfo.getPageRects()[it.page]
                            val position = PointF(
                                it.relativeX * pageRect.width() + pageRect.left,
                                it.relativeY * pageRect.height() + pageRect.top,
                            )
                            // A sticker whose bitmap can't be read is shown as an error sticker
                            val sticker: DrawableSticker? = try {
                                val bitmap = bitmapUtil.loadBitmap(file)
                                if (bitmap != null) {
                                    DrawableSticker(bitmap.width, bitmap.height, it.path, it.page).apply {
                                        val rect = bitmapUtil.documentInfo.getPageRects()[it.page]
                                        // The scale is the stored relative size times the page
                                        // size, divided by the bitmap size. For example, 0.25 ×
                                        // 800 / 400 gives 0.5. The stored skews are multiplied by
                                        // the ratio of the new scale to the stored scale, which
                                        // keeps them proportional.
                                        val scaleX = it.relativeWidth * rect.width() / bitmap.width
                                        val scaleY = it.relativeHeight * rect.height() / bitmap.height
                                        val skewXFactor = scaleX / it.scaleX
                                        val skewYFactor = scaleY / it.scaleY
                                        matrix.setValues(
                                            floatArrayOf(
                                                scaleX, it.skewX * skewXFactor, position.x,
                                                it.skewY * skewYFactor, scaleY, position.y,
                                                it.persp0, it.persp1, it.persp2,
                                            )
                                        )
                                        isShow = it.isShow
                                    }
                                } else {
                                    // A null bitmap without an exception produces no sticker at
                                    // all.
                                    null
                                }
                            } catch (e: IOException) {
                                ErrorSticker(bitmapUtil.context, it.page, it.path).apply {
                                    matrix.setValues(
                                        floatArrayOf(
                                            1f, it.skewX, position.x,
                                            it.skewY, 1f, position.y,
                                            it.persp0, it.persp1, it.persp2,
                                        )
                                    )
                                    isShow = it.isShow
                                }
                            }
                            if (sticker != null) {
                                stickers.add(sticker)
                            }
                        }

                        // Each page that received stickers gets its thumbnail refreshed once.
                        imageCacheEntities.map { it.page }.distinct().forEach {
                            bitmapUtil.refreshPageThumbnail(it, stickerController.stickers)
                        }
                    }
                }
            }

            is QNoteCacheManager.Event.OnBitmapUpdated -> {
                viewEvents.sendValue(QNoteViewEvent.Invalidate)
            }


            is PositionManager.Event.OnRefresh -> {
                // OnRefresh rebuilds the page cache and the layers. OnCurrentRegionChanged only
                // updates the cache.
                updateCoordination(event.offsetX, event.offsetY, event.region, true)
            }
            is PositionManager.Event.OnCurrentRegionChanged -> {
                updateCoordination(event.offsetX, event.offsetY, event.region, false)
            }
            is PositionManager.Event.OnZoomChanged -> {
                zoom = event.zoom
            }

            else -> Unit
        }
    }

    /**
     * The single stream of view events that every handler reports through.
     */
    val viewEvents = MutableLiveData<QNoteViewEvent>()

    /**
     * The offsets are stored and the region is copied into visibleRegion before the page index and
     * update rect are computed, because both read that state. The refresh path rebuilds the cache
     * and the layers. The other path updates the cache and invalidates again when it finishes.
     */
    private fun updateCoordination(
        offsetX: Float,
        offsetY: Float,
        region: RectF,
        isRefresh: Boolean,
    ) {
        this@QNoteViewModel.offsetX = offsetX
        this@QNoteViewModel.offsetY = offsetY
        visibleRegion.set(region)

        // -1 clears the layer controller's remembered page before it is reset.
        layerController.lastPageIndex = -1
        layerController.reset()

        val pageIndex = getPageIndex()
        val updateRegion = documentInfo.getUpdateRect(visibleRegion)?.let { RectF(it) }

        if (isRefresh) {
            cacheManager.refreshPageCache(pageIndex, updateRegion, true)
            layerController.refreshLayers()
        } else {
            cacheManager.updatePageCache(
                pageIndex,
                updateRegion,
                isRefresh = false
            ) {
                viewEvents.sendValue(QNoteViewEvent.Invalidate)
            }
        }

        viewEvents.sendValue(QNoteViewEvent.OnRegionChanged(getPageIndex()))
        viewEvents.sendValue(QNoteViewEvent.Invalidate)
    }

    /**
     * The current scroll offsets and zoom. getPageIndex and the cache provider's drawing read
     * them.
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var zoom = 1f
    /**
     * visibleRegion is mutated in place by updateCoordination, never replaced, so holders of this
     * reference always see the current region.
     */
    val visibleRegion = RectF()

    var toolMode = ToolMode.PEN
        set(value) {
            // Leaving the image tool deselects the sticker and stores the page thumbnail
            if (field == ToolMode.IMAGE && value != ToolMode.IMAGE) {
                stickerController.selectedSticker = null
                stickerController.bitmapUtil.refreshPageThumbnail(
                    stickerController.getCurrentPage(),
                    stickerController.stickers
                )

                // The bitmap helper's pending save job, if one exists, is cancelled after the
                // thumbnail refresh.
                stickerController.bitmapUtil.saveJob?.cancel()
            }
            field = value
        }
    var lastToolMode = ToolMode.PEN

    /**
     * The page index depends on the current offsets and zoom, so it changes after every coordinate
     * update.
     */
    fun getPageIndex() = documentInfo.findPageIndex(
        offsetX, offsetY, zoom
    )

    /**
     * Returns false before initialization, which keeps the lateinit touchManager from being read.
     */
    fun isScrolling() = if (initialized) {
        touchManager.isScrolling
    } else {
        false
    }

    /**
     * Releases the database manager and clears the cache manager when the view model is destroyed.
     */
    override fun onCleared() {
        initialized = false
        dataBaseManager.release()
        cacheManager.clear()
    }


    /**
     * Returns null when the composer produces no image data for the page.
     */
    suspend fun capture(pageIndex: Int): Bitmap? {
        val imageData = bitmapComposer.getWholeBitmap(pageIndex)
        return imageData?.bitmap
    }


    /**
     *
     *
     * Pending actions
     *
     *
     */

    fun runWhenInitialized(action: () -> Unit) {
        if (initialized) {
            action()
        } else {
            pendingActions.add(action)
        }
    }

    val pendingActions = LinkedList<() -> Unit>()

    /**
     * The providers read model state only inside their methods, so the factory can be built before
     * the model's lateinit fields are assigned, as long as no method is called until then.
     */
    class DataProviderFactory(
        private val context: Context,
        private val model: QNoteViewModel,
    ) {

        val layerProvider = object : LayerController.DataProvider {
            override fun getImageData(index: Int) = model.cacheManager.getImageData(index)

            // Returns null until the cache manager reports its visible data as ready.
            override fun getVisibleImageData(): QNoteCacheManager.VisibleImageData? {
                return model.cacheManager.run {
                    if (!isVisibleDataReady) {
                        null
                    } else {
                        visibleImageData
                    }
                }
            }

            // Returns the display size in pixels, not the view size.
            override fun getSize(): Size {
                return context.resources.displayMetrics.run {
                    Size(widthPixels, heightPixels)
                }
            }

            // The bound reference is taken at call time, from whichever stickerController is
            // assigned then.
            override fun getImageCommandInvoker(): (Command.ImageCommand, Boolean) -> Unit {
                return model.stickerController::redoSticker
            }
        }

        val dataBaseProvider = object : QNoteDataBaseManager.DataProvider {
            override fun getPageRects(): List<Rect> {
                return model.documentInfo.getPageRects()
            }

            // Reports empty only when the undo and redo stacks are both empty.
            override fun isEmpty(): Boolean {
                return model.layerController.run {
                    unRedoController.undoStack.size + unRedoController.redoStack.size == 0
                }
            }

            // Holding the layerController lock, this takes only the first command of each stack.
            // Ids from the redo command come first, then the undo command's ids with duplicates
            // removed. The redo ids are not deduplicated.
            override fun getUndoNodeIds(): ArrayList<Int> {
                return model.layerController.run {
                    synchronized(model.layerController) {
                        val firstCommands = unRedoController.redoStack.firstOrNull()?.nodeIds().orEmpty()
                        val secondCommands = unRedoController.undoStack.firstOrNull()?.nodeIds().orEmpty().distinct()
                        ArrayList<Int>().apply {
                            addAll(firstCommands)
                            addAll(secondCommands)
                        }
                    }
                }
            }

            // Despite the name, the values returned are the nodes' layerId (stroke) values.
            // ClearAllCommand contributes every node of its page's layer. Other command types,
            // including image commands, contribute none.
            private fun Command.nodeIds(): List<Int> {
                return when (this) {
                    is Command.DrawCommand -> {
                        nodeList
                    }
                    is Command.EraseCommand -> {
                        nodeList
                    }
                    is Command.LassoCommand -> {
                        nodeList
                    }
                    is Command.ClearAllCommand -> {
                        model.layerController.getLayer(page)?.let {
                            it.root.getNodes() ?: emptyList()
                        } ?: listOf()
                    }
                    else -> {
                        listOf()
                    }
                }.map { it.layerId }
            }

            // Collects the sticker paths of every image command on both stacks, redo first.
            // Duplicates are kept.
            override fun getImageCommands(): ArrayList<String> {
                val unRedoController = model.layerController.unRedoController
                return ArrayList<String>().apply {
                    unRedoController.redoStack.filterIsInstance<Command.ImageCommand>().map {
                        it.stickerPath
                    }.let(::addAll)

                    unRedoController.undoStack.filterIsInstance<Command.ImageCommand>().map {
                        it.stickerPath
                    }.let(::addAll)
                }
            }

            // A layer counts as visible only when its started flag is set.
            override fun getVisibleLayers(): ArrayList<Layer> {
                return model.layerController.layers.let { layers ->
                    ArrayList<Layer>().apply {
                        layers.forEach {
                            if (it.started.get()) {
                                add(it)
                            }
                        }
                    }
                }
            }

        }

        val cacheProvider = object : QNoteCacheManager.DataProvider {
            override fun getImageData(index: Int) = model.layerController.getPageImageData(index)

            // Draws every stroke on the layers whose page rect meets rect into a new view-sized
            // bitmap, all while holding the layerController lock. size holds those layers.
            override fun getVisibleDrawImageData(rect: RectF): ImageData {
                synchronized(model.layerController) {
                    return model.layerController.run {
                        val size = layers.filter { RectF.intersects(it.getPageRect(), rect) }
                        val offsetX = model.offsetX
                        val offsetY = model.offsetY
                        val zoom = model.zoom

                        val path = Path()
                        val bitmap = Bitmap.createBitmap(
                            viewInfo.width, viewInfo.height, Bitmap.Config.ARGB_8888
                        )
                        Canvas(bitmap).let { canvas ->
                            canvas.translate(offsetX, offsetY)
                            canvas.scale(zoom, zoom)
                            size.forEach { layer ->
                                layer.root.getDrawNodes().sortedBy {
                                    it.id
                                }.forEach {
                                    with(QandaPaint.PenPaint) {
                                        color = it.strokeColor
                                        strokeWidth = it.strokeWidth * model.layerController.scale
                                        it.drawPath(
                                            canvas, path, this, rect
                                        )
                                    }
                                }
                            }
                        }

                        // The result pairs the bitmap with rect and a copy of visibleRect.
                        ImageData(
                            bitmap,
                            rect,
                            RectF(visibleRect),
                        )
                    }
                }
            }

            override fun getPageIndex() = model.getPageIndex()
        }

        val composerProvider = object : BitmapComposer.DataProvider {
            // Page images for the composer come straight from the layer controller.
            override fun getPageImage(index: Int) = model.layerController.getPageImageData(index)
        }
    }


    companion object {
        const val InitialValue = 0
    }

}
