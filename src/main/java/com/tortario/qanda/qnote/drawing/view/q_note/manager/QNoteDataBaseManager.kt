package com.tortario.qanda.qnote.drawing.view.q_note.manager

import android.content.Context
import android.graphics.Matrix
import androidx.room.withTransaction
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
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity
import com.tortario.qanda.qnote.drawing.view.q_note.model.toDrawingNode
import com.tortario.qanda.qnote.drawing.view.q_note.util.buildNodeKey
import com.tortario.qanda.qnote.drawing.view.q_note.util.toRatePoint
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

/**
 * Keeps the drawing caches, stroke nodes and image stickers of one note in the Room database, with
 * the note row found or created from trackId. Database work is launched on a one-at-a-time worker,
 * and fetchedData keeps the loaded rows in memory so that getPageData can answer without touching
 * the database.
 */
class QNoteDataBaseManager(
    context: Context,
    private val trackId: String,
    private val noteType: NoteType,
    private val dataProvider: DataManager.DataProvider,
    data: DrawingData?,
    private val onEvent: (QNoteComponentEvent) -> Unit
) : DataManager {

    /**
     * A var that is read on every database step but never reassigned in this class.
     */
    private var database = DrawingDatabase.getInstance(context)

    /**
     * limitedParallelism(1) lets at most one task run on the IO pool at a time; a task that
     * suspends gives the worker to the next one, which is why later steps join idLookup instead of
     * relying on order.
     */
    private val worker = Dispatchers.IO.limitedParallelism(1)
    /**
     * The SupervisorJob keeps a failing task from cancelling the other tasks of this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + worker)

    /**
     * lastUpdated holds the note id, and cacheMap, nodeMap and imageMap mirror the rows that were
     * read or written.
     */
    private var fetchedData: DataManager.FetchedData = DataManager.FetchedData()

    /**
     * Only the latest clearCache task is kept here, so a new call can cancel a save that is still
     * running.
     */
    private var updateJob: Job? = null

    /**
     * The note id must be resolved first, because every later step reads it through
     * currentNoteId(). The lookup suspends on the database, which frees the worker, so the later
     * steps wait for it (idLookup).
     */
    private val idLookup: Job

    init {
        // If an id is already set, the lookup and the initial load are skipped.
        idLookup = scope.launchCoroutine {
            if (fetchedData.lastUpdated != null) {
                return@launchCoroutine
            }
            val noteDao = database.drawingNoteDao()
            // Finds the note row for trackId; when there is none, a new row is inserted and the
            // value returned by insert is used as the id.
            var findNoteId = noteDao.findIdByHashId(trackId)
            if (findNoteId == null) {
                findNoteId = noteDao.insert(
                    DrawingNoteEntity(
                        noteType = noteType,
                        hashId = trackId,
                    )
                )
            }
            // Set before anything calls currentNoteId(); fetchDrawData and every later step would
            // throw without it.
            fetchedData.lastUpdated = findNoteId
            // The constructor data replaces the stored rows when it is given; when it is null,
            // rows are loaded from memory or the database.
            fetchDrawData(data)
            // Passing true makes loadStickers first delete stored images whose paths are not among
            // the provider's draw caches.
            loadStickers(dataProvider.getDrawCaches(), true)

            // An empty provider means the hidden points of this note are removed from the
            // database.
            if (dataProvider.isEmpty()) {
                // clean data
                database.drawPointDao().deleteHidden(currentNoteId())
            }

            if (noteType == NoteType.SINGLE_PROBLEM) {
                // save size
                database.withTransaction {
                    // One row is written per rect, with the list position as its index and the
                    // rect size, all in one transaction.
                    dataProvider.getRects().forEachIndexed { index, rect ->
                        database.singleProblemDao().insertSingleProblem(
                            SingleProblemEntity(
                                currentNoteId(),
                                index,
                                rect.width(),
                                rect.height()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException before the lookup has stored an id and again after close()
     * has cleared it.
     */
    private fun currentNoteId(): Long =
        requireNotNull(fetchedData.lastUpdated)

    private suspend fun loadStickers(
        paths: List<String>,
        isFirst: Boolean
    ) {
        // clean data
        if (isFirst) {
            cleaningData(paths)
        }

        // When the in-memory map already has images, they are used as they are; only an empty map
        // triggers a database read, which also fills the map. An empty result sends an event with
        // an empty list.
        val data = fetchedData.imageMap.values.toList().ifEmpty {
            database.imageCacheDao().getImagesByNoteId(currentNoteId()).onEach {
                fetchedData.imageMap[it.imagePath] = it
            }
        }
        onEvent(DataManager.Event.OnLoadStickers(data))
    }

    override fun saveDrawingData(data: DrawingData) {
        scope.launchCoroutine {
            // Waits for the note id so that fetchDrawData can read it.
            idLookup.join()
            fetchDrawData(data)
        }
    }

    override fun getPageData(pageLayerId: Int): Pair<List<DrawingNode>, List<DrawingCache>> {
        // Reads only the in-memory maps and does not wait for idLookup, so before the first fetch
        // has finished it returns two empty lists. Hidden nodes are left out.
        val nodes = fetchedData.getNodeEntities()
            .filter { pageLayerId == it.pageLayerId && it.isShow }
            .map { it.toDrawingNode() }

        // A cache is returned only if its cacheId equals a key built from a shown node's page,
        // layer and note id.
        val cacheId = nodes.map { buildNodeKey(it.pageLayerId, it.layerId, it.noteId) }

        val caches = fetchedData.getCacheEntities()
            .filter {
                pageLayerId == it.pageLayerId && cacheId.contains(it.cacheId)
            }
            .map {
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
        scope.launchCoroutine {
            idLookup.join()
            stickers.forEach { sticker ->
                if (sticker.path.isNotEmpty()) {

                    // getValues fills the nine matrix values in row-major order, read below
                    // through the Matrix index constants.
                    val matrix = FloatArray(9)
                    sticker.matrix.getValues(matrix)

                    // The sticker's cacheId is used as an index into the provider's rects, so a
                    // cacheId outside that list throws.
                    val rect = dataProvider.getRects()[sticker.cacheId]
                    val ratePoint = toRatePoint(rect, matrix[Matrix.MTRANS_X], matrix[Matrix.MTRANS_Y])
                    // Scale relative to the rect: a sticker 100 wide with MSCALE_X 2 on a rect 400
                    // wide gives 100 * 2 / 400 = 0.5.
                    val rateScaleX = sticker.width * matrix[Matrix.MSCALE_X] / rect.width()
                    val rateScaleY = sticker.height * matrix[Matrix.MSCALE_Y] / rect.height()

                    // The matrix is stored with both translation values replaced by the
                    // rect-relative point from toRatePoint.
                    ImageCacheEntity(
                        sticker.path,
                        currentNoteId(),
                        sticker.cacheId,
                        matrix[Matrix.MSCALE_X],
                        matrix[Matrix.MSKEW_X],
                        ratePoint.x,
                        matrix[Matrix.MSKEW_Y],
                        matrix[Matrix.MSCALE_Y],
                        ratePoint.y,
                        matrix[Matrix.MPERSP_0],
                        matrix[Matrix.MPERSP_1],
                        matrix[Matrix.MPERSP_2],
                        sticker.cached,
                        rateScaleX,
                        rateScaleY
                    ).also {
                        // The row is written first and then mirrored into imageMap under its path,
                        // so a later loadStickers uses the map instead of the database.
                        database.imageCacheDao().insert(it)
                        fetchedData.imageMap[it.imagePath] = it
                    }
                }
            }
        }
    }

    private suspend fun cleaningData(paths: List<String>) {
        // Each stored image whose path is not in paths loses both its file and its database row.
        database.imageCacheDao().getImagesByNoteId(currentNoteId())?.forEach {
            // The try wraps each image separately, so one failed delete is logged and the loop
            // goes on with the next image.
            try {
                val hasImage = paths.any { path -> path == it.imagePath }
                if (!hasImage) {
                    File(it.imagePath).delete()
                    database.imageCacheDao().deleteByHash(it.imagePath)
                }
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
    }

    /**
     * A cancelled scope cannot start new tasks, and after this currentNoteId() throws. The data is
     * dropped on the worker, after a task that is running there.
     */
    override fun close() {
        // Running tasks stop at their next suspension point, and later launches on this scope do
        // not start.
        scope.cancel()

        // A new scope is used because the cancelled one cannot launch anything.
        CoroutineScope(worker).launch {
            fetchedData.lastUpdated = null
            fetchedData.cacheMap.clear()
            fetchedData.nodeMap.clear()
            fetchedData.imageMap.clear()
        }
    }


    override fun clearCache() {
        // A save that is still running is cancelled before the new one starts, so only the latest
        // call finishes.
        updateJob?.cancel()
        updateJob = scope.launchCoroutine {
            idLookup.join()
            // Each layer is written in its own transaction, and its dirty flag is reset at the end
            // of it.
            dataProvider.getStickers().forEach { layer ->
                val pageIndex = layer.pageIndex
                database.withTransaction {
                    val fetchedDrawNodeIds = dataProvider.getDrawNodes()
                    // Only nodes whose layerId is among the provider's draw nodes are written,
                    // grouped by layer.
                    layer.nodes
                        .filter { fetchedDrawNodeIds.contains(it.layerId) }
                        .groupBy { it.layerId }
                        .forEach { (layerId, groups) ->
                            // save cache data
                            val cacheId = buildNodeKey(pageIndex, layerId, currentNoteId())
                            val findCache = database.drawCacheDao()
                                .getCache(currentNoteId(), cacheId)
                            findCache?.let {
                                fetchedData.putCache(it)
                            }
                            groups.forEach { node ->
                                if (findCache == null) {
                                    DrawCacheEntity(
                                        cacheId,
                                        currentNoteId(),
                                        pageIndex,
                                        node.strokeWidth,
                                        node.strokeColor,
                                        false
                                    ).also {
                                        fetchedData.putCache(it)
                                        database.drawCacheDao().insert(it)
                                    }
                                }

                                // save point data
                                DrawNodeEntity(
                                    currentNoteId(),
                                    pageIndex,
                                    layerId,
                                    node.id,
                                    node.x,
                                    node.y,
                                    node.isOriginal,
                                    nodeInfo = node.nodeInfo,
                                    isShow = node.isShow
                                ).also {
                                    fetchedData.putNode(it)
                                    database.drawPointDao().insert(it)
                                }
                            }
                        }
                    // compareAndSet only clears the flag if it is still true when the layer is
                    // done.
                    layer.dirty.compareAndSet(true, false)
                }
            }
        }
    }

    override suspend fun removePage(page: Int) {
        // Runs inside the caller's coroutine but on the same worker, after the id lookup has
        // finished.
        withContext(worker) {
            idLookup.join()
            database.imageCacheDao().updatePageIndex(currentNoteId(), page)
        }
    }

    private suspend fun fetchDrawData(drawingData: DrawingData?) {
        val savedCachesAndNodes = database.withTransaction {
            // Given data replaces every cache and node row of this note in one transaction; with
            // no data, nothing is written.
            if (drawingData != null) {
                drawingData.caches
                    .map {
                        DrawCacheEntity(
                            it.cacheId,
                            it.noteId,
                            it.pageLayerId,
                            it.strokeWidth,
                            it.strokeColor,
                            it.isHighlighter
                        )
                    }
                    .also { list ->
                        database.drawCacheDao().run {
                            // Old rows of the note are deleted before the new ones are inserted.
                            deleteByNoteId(currentNoteId())
                            val findNoteId = currentNoteId()
                            // If any entity carries another note id, the whole list is rewritten
                            // to the current id; for example caches with noteId 5 become 9 when
                            // the current id is 9. Otherwise the list is inserted as it is.
                            list.find { it.noteId != findNoteId }?.let {
                                list.map {
                                    DrawCacheEntity(
                                        it.cacheId,
                                        findNoteId,
                                        it.pageLayerId,
                                        it.strokeWidth,
                                        it.strokeColor,
                                        it.isHighlighter
                                    )
                                }.let { newList ->
                                    insertAll(newList)
                                }
                            } ?: run {
                                insertAll(list)
                            }
                        }
                    } to drawingData.nodes
                    .map { node ->
                        DrawNodeEntity(
                            node.noteId,
                            node.pageLayerId,
                            node.layerId,
                            node.nodeId,
                            node.pointX,
                            node.pointY,
                            node.isOriginal,
                            NodeInfo.values()[node.nodeInfoOrdinal],
                            true
                        )
                    }
                    .also { list ->
                        database.drawPointDao().run {
                            deleteByNoteId(currentNoteId())
                            val findNoteId = currentNoteId()
                            list.find { it.noteId != findNoteId }?.let {
                                list.map {
                                    DrawNodeEntity(
                                        findNoteId,
                                        it.pageLayerId,
                                        it.layerId,
                                        it.nodeId,
                                        it.pointX,
                                        it.pointY,
                                        it.isOriginal,
                                        it.nodeInfo,
                                        it.isShow
                                    )
                                }.let { newList ->
                                    insertAll(newList)
                                }
                            } ?: run {
                                insertAll(list)
                            }
                        }
                    }
            } else {
                (fetchedData.getCacheEntities().takeIf {
                    it.isNotEmpty()
                } ?: database.drawCacheDao().getCachesByNoteId(
                    currentNoteId()
                ).orEmpty()) to (fetchedData.getNodeEntities().takeIf {
                    it.isNotEmpty()
                } ?: database.drawPointDao().getNodesByNoteId(
                    currentNoteId()
                ).orEmpty())
            }
        }

        // The two lists are merged into memory outside the transaction, after it has finished.
        savedCachesAndNodes.first.forEach {
            fetchedData.putCache(it)
        }
        savedCachesAndNodes.second.forEach {
            fetchedData.putNode(it)
        }

        // The event carries the same lists that were put into memory.
        onEvent(DataManager.Event.OnFetched(savedCachesAndNodes.first, savedCachesAndNodes.second))
    }

    private suspend fun deleteNote() {
        database.imageCacheDao().getImagesByNoteId(0).forEach {
            File(it.imagePath).delete()
        }
        database.drawingNoteDao().deleteById(0)
    }
}
