/*
 * Keeps a note's drawing data in memory maps and hands it out by page. On construction, a block on
 * a one-thread worker finds the note's id by trackId, inserting a note row if none exists, then
 * loads the given DrawingData into the maps and reports it through onEvent. Later calls queue more
 * blocks on the same worker. saveDrawingData merges more data, while saveStickers and clearCache
 * first wait for the id lookup and then turn the provider's stickers and layer nodes into
 * entities. removePage and getPageData trim or read the maps for one page, and close cancels
 * queued work and empties them.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.manager

import android.content.Context
import android.graphics.Matrix
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.DrawingCache
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.DrawingNode
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.view.q_note.NodeInfo
import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawingNoteEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.drawing.view.q_note.model.toDrawingNode
import com.tortario.qanda.qnote.drawing.view.q_note.util.buildNodeKey
import com.tortario.qanda.qnote.drawing.view.q_note.util.toRatePoint
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onEvent is called from the worker, once for each cacheFetchedData run that stores data.
 */
class QNoteFetchDataManager(
    context: Context,
    val trackId: String,
    val noteType: NoteType,
    val dataProvider: DataManager.DataProvider,
    drawingData: DrawingData?,
    private val onEvent: (QNoteComponentEvent) -> Unit,
) : DataManager {

    /**
     * With parallelism capped at one, blocks launched on this scope run one at a time, so between
     * suspension points their updates to fetchedData do not interleave.
     */
    private val worker = Dispatchers.IO.limitedParallelism(1)
    private val coroutineScope =
        CoroutineScope(Job() + worker)

    private var drawingDatabase = DrawingDatabase.getInstance(context)

    /**
     * Holds the node, cache and image maps plus lastUpdated, which this class uses as the note's
     * id.
     */
    private var fetchedData = DataManager.FetchedData()

    /**
     * The run started by the latest clearCache call; a new call cancels it before launching its
     * own.
     */
    private var updateJob: Job? = null

    /**
     * The note id's lookup. It suspends on the database, which frees the worker, so the blocks that
     * read noteId wait for it.
     */
    private val idLookup: Job

    init {
        idLookup = launchCoroutine(coroutineScope) {
            // If an id is already held, both the lookup and the initial load are skipped.
            if (fetchedData.lastUpdated != null) return@launchCoroutine

            val drawingNoteDao = drawingDatabase.drawingNoteDao()
            // An existing note whose hashId is trackId supplies the id; otherwise a new note row
            // is inserted and the id returned by the insert is kept.
            fetchedData.lastUpdated =
                drawingNoteDao.findIdByHashId(trackId)
                    ?: drawingNoteDao.insert(DrawingNoteEntity(noteType = noteType, hashId = trackId))

            // This runs inside the lookup block, so idLookup.join() in later blocks also waits for
            // this initial load.
            cacheFetchedData(drawingData)
        }
    }

    /**
     * Runs on the worker, so it does not overlap a block running there; it trims only the node and
     * cache maps for one page and leaves the image map and the database untouched.
     */
    override suspend fun removePage(pageLayerId: Int): Unit = withContext(worker) {

        fetchedData.getNodeEntities().filter {
            it.pageLayerId == pageLayerId
        }.forEach {
            // Node entries are keyed by note, page layer, layer and node id
            fetchedData.nodeMap.remove("${it.noteId}_${it.pageLayerId}_${it.layerId}_${it.nodeId}")
        }
        fetchedData.getCacheEntities().filter {
            it.pageLayerId == pageLayerId
        }.forEach {
            // Cache entries are keyed by cacheId alone.
            fetchedData.cacheMap.remove(it.cacheId)
        }
    }

    /**
     * Reads the maps on the calling thread, not on the worker. Only shown nodes are returned, and
     * a cache is included only when its id matches a key built from a returned node: a node on
     * page 2, layer 5 selects only the cache whose cacheId equals buildNodeKey(2, 5, noteId).
     */
    override fun getPageData(pageLayerId: Int): Pair<List<DrawingNode>, List<DrawingCache>> {
        val nodes = fetchedData.getNodeEntities().filter {
            it.pageLayerId == pageLayerId && it.isShow
        }.map {
            it.toDrawingNode()
        }
        val cacheIds = nodes.map {
            buildNodeKey(it.pageLayerId, it.layerId, it.noteId)
        }
        val caches = fetchedData.getCacheEntities().filter {
            it.pageLayerId == pageLayerId && it.cacheId in cacheIds
        }.map {
            DrawingCache(
                it.cacheId,
                it.noteId,
                it.pageLayerId,
                it.strokeWidth,
                it.strokeColor,
                it.isHighlighter
            )
        }

        return nodes to caches
    }

    override fun saveStickers(stickers: List<DrawableSticker>) {
        launchCoroutine(coroutineScope) {
            // Waits for the id lookup, because the entities below read noteId.
            idLookup.join()

            stickers.filter { sticker ->
                sticker.path.isNotEmpty()
            }.forEach { sticker ->
                val matrixValues = with(sticker.matrix) {
                    // Android's Matrix stores its 3x3 values row by row, so indices 2 and 5 below
                    // are the x and y translation.
                    val matrixValues = FloatArray(9)
                    getValues(matrixValues)
                    return@with matrixValues
                }
                val rect = dataProvider.getRects()[sticker.cacheId]
                // toRatePoint converts the translation relative to the rect stored for this
                // sticker's cacheId.
                val ratePoint = toRatePoint(rect, matrixValues[2], matrixValues[5])

                // The ratios compare the sticker's scaled size with the rect: a sticker 200 wide
                // at scale 1.5 in a rect 600 wide gives 300 / 600 = 0.5.
                val ratioW =
                    (sticker.width * matrixValues[Matrix.MSCALE_X]) / rect.width()
                val ratioH =
                    (sticker.height * matrixValues[Matrix.MSCALE_Y]) / rect.height()

                val imageEntity = ImageCacheEntity(
                    sticker.path,
                    noteId,
                    sticker.cacheId,
                    matrixValues[Matrix.MSCALE_X],
                    matrixValues[Matrix.MSKEW_X],
                    ratePoint.x,
                    matrixValues[Matrix.MSKEW_Y],
                    matrixValues[Matrix.MSCALE_Y],
                    ratePoint.y,
                    matrixValues[Matrix.MPERSP_0],
                    matrixValues[Matrix.MPERSP_1],
                    matrixValues[Matrix.MPERSP_2],
                    sticker.cached,
                    ratioW,
                    ratioH,
                )
                // Keyed by path, so a later sticker with the same path replaces an earlier one.
                fetchedData.imageMap[imageEntity.imagePath] = imageEntity
            }
        }
    }

    override fun saveDrawingData(data: DrawingData) {
        launchCoroutine(coroutineScope) {
            // Does not join idLookup, because cacheFetchedData takes note ids from the data itself
            // rather than from noteId.
            cacheFetchedData(data)
        }
    }

    override fun clearCache() {
        // Cancelling stops the previous run only while it is still queued or waiting in join; its
        // loop has no suspension point after that.
        updateJob?.cancel()

        updateJob = launchCoroutine(coroutineScope) {
            idLookup.join()
            dataProvider.getStickers().forEach { layer ->
                val pageIndex = layer.pageIndex
                // Fetched again for each layer; nodes whose layerId is not among these ids are
                // skipped.
                val layerIds = dataProvider.getDrawNodes()

                layer.nodes
                    .filter { node -> node.layerId in layerIds }
                    .groupBy { it.layerId }
                    .forEach { (layerId, nodes) ->
                        val cacheId =
                            buildNodeKey(pageIndex, layerId, noteId)
                        // Every node in the group writes a cache entity under the same cacheId,
                        // built from that node's stroke width and color, with isHighlighter set to
                        // false.
                        nodes.forEach { node ->
                            val drawCacheEntity = DrawCacheEntity(
                                cacheId,
                                noteId,
                                pageIndex,
                                node.strokeWidth,
                                node.strokeColor,
                                false
                            )
                            fetchedData.putCache(drawCacheEntity)

                            val drawNodeEntity = DrawNodeEntity(
                                noteId,
                                pageIndex,
                                layerId,
                                node.id,
                                node.x,
                                node.y,
                                node.isOriginal,
                                node.nodeInfo,
                                node.isShow
                            )
                            fetchedData.putNode(drawNodeEntity)
                        }
                    }

                // Clears the layer's dirty flag once its nodes are written; a flag that is already
                // false stays false.
                layer.dirty.compareAndSet(true, false)
            }
        }
    }

    override fun close() {
        // Cancels pending work, so blocks that have not started never run. The data is dropped on
        // the worker, after a block that is running there.
        coroutineScope.cancel()
        CoroutineScope(worker).launch {
            fetchedData.lastUpdated = null
            fetchedData.cacheMap.clear()
            fetchedData.nodeMap.clear()
            fetchedData.imageMap.clear()
        }
    }

    /**
     * When drawingData is null, or either of its lists is null, nothing is stored and no event is
     * sent.
     */
    private fun cacheFetchedData(drawingData: DrawingData?) {
        fun buildCacheEntities(): List<DrawCacheEntity>? {
            return drawingData?.caches?.map { cache ->
                DrawCacheEntity(
                    cacheId = cache.cacheId,
                    noteId = cache.noteId,
                    pageLayerId = cache.pageLayerId,
                    strokeWidth = cache.strokeWidth,
                    strokeColor = cache.strokeColor,
                    isHighlighter = cache.isHighlighter
                )
            }
        }

        fun buildNodeEntities(): List<DrawNodeEntity>? {
            return drawingData?.nodes?.map { node ->
                DrawNodeEntity(
                    noteId = node.noteId,
                    pageLayerId = node.pageLayerId,
                    layerId = node.layerId,
                    nodeId = node.nodeId,
                    pointX = node.pointX,
                    pointY = node.pointY,
                    isOriginal = node.isOriginal,
                    nodeInfo = node.nodeInfoOrdinal.let {
                        // The stored ordinal indexes NodeInfo.values(), so an ordinal outside the
                        // enum's range throws.
                        NodeInfo.values()[it]
                    },
                    isShow = true
                )
            }
        }

        val caches = buildCacheEntities()
        val nodes = buildNodeEntities()
        if (caches == null || nodes == null) return

        caches.forEach { fetchedData.putCache(it) }
        nodes.forEach { fetchedData.putNode(it) }
        // The event carries only the entities merged in this call, not the whole maps.
        onEvent(DataManager.Event.OnFetched(caches, nodes))
    }

    /**
     * Throws IllegalStateException while lastUpdated is null, that is, before the lookup has
     * stored an id or after close has cleared it.
     */
    private val noteId: Long
        get() = requireNotNull(fetchedData.lastUpdated)
}
