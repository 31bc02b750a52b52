/*
 * Persists one drawing note through Room and keeps an in-memory copy of what it read or wrote.
 * init looks up or creates the note row, loads draw caches, nodes and sticker images into
 * FetchedData, and reports them through onEvent. updateDrawData and updateStickers write the
 * current view state back. All work is launched on one scope whose dispatcher runs at most one
 * coroutine at a time. db, noteKey, noteType, dataProvider and onEvent must be set before init,
 * and getNoteId works only after init has created or found the note.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.util

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import androidx.room.withTransaction
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.view.q_note.Layer
import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawingNoteEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import timber.log.Timber
import java.io.File

class QNoteDataBaseManager {
    /**
     * Results delivered through onEvent after data is read from the database or the in-memory
     * maps.
     */
    abstract class Event : QNoteComponentEvent {
        data class OnFetched(
            val drawEntities: List<DrawCacheEntity>,
            val nodes: List<DrawNodeEntity>,
            val page: Int
        ) : Event()

        data class OnLoadStickers(val stickerEntities: List<ImageCacheEntity>) : Event()
    }

    /**
     * Supplies the live view state: page rectangles, page indexes whose nodes should be saved,
     * sticker keys to keep, and the drawing layers.
     */
    interface DataProvider {
        fun getPageRects(): List<Rect>

        fun isSingleProblem(): Boolean

        fun getNodeIds(): ArrayList<Int>

        fun getStickerEntities(): ArrayList<String>

        fun getLayers(): ArrayList<Layer>
    }

    /**
     * In-memory copy of stored rows. Once a map is non-empty, fetchDrawData and loadStickers
     * return its contents instead of querying the database.
     */
    class FetchedData {
        var noteId: Long? = null

        val cacheMap = mutableMapOf<String, DrawCacheEntity>()
        val nodeMap = mutableMapOf<String, DrawNodeEntity>()
        val stickerMap = mutableMapOf<String, ImageCacheEntity>()

        fun addNode(node: DrawNodeEntity) {
            // A node with the same noteId, layer, page and stickerKey replaces the earlier entry
            // in the map.
            nodeMap["${node.noteId}_${node.layer}_${node.page}_${node.stickerKey}"] = node
        }
    }


    // "cache_key"(noteId_layerIndex_pageIndex)

    lateinit var db: DrawingDatabase
    /**
     * Set to true only after the whole init coroutine has finished.
     */
    var initialized = false
        private set

    private var updateJob: Job? = null

    /**
     * Limiting parallelism to 1 means at most one of this manager's coroutines runs at a time, so
     * they take turns touching fetchedData.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others on this scope.
     */
    private var scope = CoroutineScope(SupervisorJob() + dispatcher)

    private var fetchedData = FetchedData()
    var noteKey = ""
    lateinit var noteType: NoteType
    lateinit var dataProvider: DataProvider
    lateinit var onEvent: (QNoteComponentEvent) -> Unit


    private suspend fun initNote(noteKey: String, noteType: NoteType) {
        // After the first call the id is reused. clearCache resets it to null so the next init
        // looks it up again.
        if (fetchedData.noteId != null) return

        db.drawingNoteDao().run {
            // Uses the id of the row with this key if there is one; otherwise it uses the id
            // returned by inserting a new note row.
            fetchedData.noteId =
                findIdByKey(noteKey) ?: insert(DrawingNoteEntity(noteType, noteKey))
        }
    }

    private suspend fun loadStickers(keys: List<String>, clear: Boolean) {
        if (clear) {
            cleaningData(keys)
        }

        // When clear is true, cleaningData runs first and may remove entries here. If the map is
        // empty, it is filled from the database.
        val stickers = fetchedData.stickerMap.values.toList().ifEmpty {
            db.imageCacheDao().findAll(getNoteId()).orEmpty().apply {
                forEach { sticker ->
                    fetchedData.stickerMap[sticker.key] = sticker
                }
            }
        }
        onEvent(Event.OnLoadStickers(stickers))
    }

    private suspend fun cleaningData(keys: List<String>) {
        // Deletes the file, row and map entry of every stored sticker whose key is not in keys.
        // Each sticker is handled in its own runCatching, so a failure is logged and the loop
        // continues.
        val stickers = db.imageCacheDao().findByNoteId(getNoteId()) ?: return
        stickers.forEach { sticker ->
            runCatching {
                if (keys.none { it == sticker.key }) {
                    File(sticker.key).delete()
                    db.imageCacheDao().deleteByPath(sticker.key)
                    fetchedData.stickerMap.remove(sticker.key)
                }
            }.onFailure { e ->
                Timber.d(e)
            }
        }
    }

    /**
     * Sticker files are deleted while their rows can still be found, before the note row is
     * deleted.
     */
    suspend fun deleteNote(noteId: Long) {
        db.imageCacheDao().findAll(noteId)?.forEach { sticker ->
            File(sticker.key).delete()
        }
        db.drawingNoteDao().deleteById(noteId)
    }

    /**
     * Removes only the image files of the current note; the database rows stay.
     */
    suspend fun deleteImageAll() {
        db.imageCacheDao().getAllByNoteId(getNoteId())?.forEach { sticker ->
            File(sticker.key).delete()
        }
    }

    /**
     * Cancelling the old scope also stops any pending save or fetch. The maps are cleared in a
     * coroutine on the new scope, so this runs in turn with later work.
     */
    fun clearCache() {
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + dispatcher)
        scope.launchCoroutine {
            fetchedData.noteId = null
            fetchedData.cacheMap.clear()
            fetchedData.nodeMap.clear()
            fetchedData.stickerMap.clear()
        }
    }


    /**
     * Throws IllegalArgumentException if initNote has not stored an id yet.
     */
    fun getNoteId(): Long = requireNotNull(fetchedData.noteId)

    fun init(page: Int, clear: Boolean) {
        // Recreates the scope if it has been cancelled, so init can still launch.
        if (!scope.isActive) {
            scope = CoroutineScope(SupervisorJob() + dispatcher)
        }
        scope.launchCoroutine {
            initNote(noteKey, noteType)

            // Reads caches and nodes inside one transaction so both lists come from the same
            // database state.
            db.withTransaction {
                fetchDrawData(page)
            }
            dataProvider.run {
                loadStickers(getStickerEntities(), clear)

                // Stored nodes are deleted only after OnFetched has already been sent with them.
                if (isSingleProblem()) {
                    db.drawPointDao().deleteByNoteId(getNoteId())
                }
            }
            if (noteType == NoteType.SINGLE_PROBLEM) {
                db.withTransaction {
                    updateSingleProblemSize()
                }
            }
            initialized = true
        }
    }

    private suspend fun fetchDrawData(page: Int) {
        val cacheEntities =
            fetchedData.cacheMap.values.toList().ifEmpty {
                db.drawCacheDao().findAll(getNoteId()).orEmpty().apply {
                    forEach { cache ->
                        fetchedData.cacheMap[cache.key] = cache
                    }
                }
            }
        val nodeEntities =
            fetchedData.nodeMap.values.toList().ifEmpty {
                db.drawPointDao().findAll(getNoteId()).orEmpty().apply {
                    forEach { node -> fetchedData.addNode(node) }
                }
            }

        // The page argument is passed through unchanged so the receiver knows which page asked for
        // the data.
        onEvent(Event.OnFetched(cacheEntities, nodeEntities, page))
    }

    fun updateDrawData() {
        // Cancels the previous save so only the latest one keeps going. A cancelled save may
        // already have committed some layers, because each layer uses its own transaction.
        updateJob?.cancel()
        updateJob = scope.launchCoroutine {
            dataProvider.run {
                for (layer in getLayers()) {
                    val layerIndex = layer.index
                    db.withTransaction {
                        updateLayerDraw(layerIndex, layer)
                    }
                }
            }
        }
    }

    /**
     * Saves every node whose page index is in dataProvider.getNodeIds(), grouped by page.
     */
    private suspend fun updateLayerDraw(layerIndex: Int, layer: Layer) {
        val nodeIds = dataProvider.getNodeIds()
        val nodes = layer.node.filter { nodeIds.contains(it.page) }
        nodes.groupBy { it.page }
            .forEach { (pageIndex, nodeList) ->
                val drawCacheKey = "${getNoteId()}_${layerIndex}_$pageIndex"
                val drawDao = db.drawCacheDao()
                // Looked up once per page. A row that is found also refreshes its entry in
                // cacheMap.
                val drawCache = drawDao.findByKey(getNoteId(), drawCacheKey)?.also {
                    fetchedData.cacheMap[it.key] = it
                }
                nodeList.forEach { node ->
                    // 1. DrawCacheEntity에 기록
                    if (drawCache == null) {
                        // When no row was found for the key, a cache row is inserted using this
                        // node's stroke width and color.
                        DrawCacheEntity(
                            key = drawCacheKey,
                            noteId = getNoteId(),
                            layer = layerIndex,
                            strokeWidth = node.strokeWidth,
                            color = node.color,
                            erased = false
                        ).also {
                            fetchedData.cacheMap[it.key] = it
                            drawDao.insert(it)
                        }
                    }
                    // 2. DrawNodeEntity(좌표들) 기록
                    // 2-1. 드로잉 동작(각 페이지에서 바라본) -> 좌표군(node)으로 관리
                    db.drawPointDao().insert(
                        DrawNodeEntity(
                            noteId = getNoteId(),
                            layer = layerIndex,
                            page = pageIndex,
                            stickerKey = node.nodeKey,
                            x = node.lastX,
                            y = node.lastY,
                            degree = node.eraseDegree,
                            lineWidthRate = node.lineWidthRate,
                            isDash = node.isDash
                        ).also {
                            fetchedData.addNode(it)
                        }
                    )
                }
            }

        // Clears the new-node flag only if it is still set, once the layer's nodes have been
        // written.
        layer.hasNewNode.compareAndSet(true, false)
    }

    /**
     * Only stickers with non-empty text are saved, because the text becomes the row key and the
     * file path.
     */
    fun updateStickers(stickers: List<DrawableSticker>) {
        scope.launchCoroutine {
            stickers.forEach { sticker ->
                if (sticker.text.isNotEmpty()) {
                    val values = FloatArray(9)
                    sticker.matrix.getValues(values)
                    val pageIndex = sticker.pageIndex
                    // Throws if the sticker's pageIndex is outside the list of page rectangles.
                    val rect = dataProvider.getPageRects()[pageIndex]
                    // translation stored relative to the page rect
                    val realPoint = PointF(
                        (values[Matrix.MTRANS_X] - rect.left) / rect.width(),
                        (values[Matrix.MTRANS_Y] - rect.top) / rect.height()
                    )
                    // Width is stored as a fraction of the page width. For example, realWidth 200
                    // with scale 1.5 on a 400-pixel-wide page gives 0.75.
                    val realWidth = sticker.realWidth * values[Matrix.MSCALE_X] / rect.width()
                    val realHeight = sticker.realHeight * values[Matrix.MSCALE_Y] / rect.height()
                    // Scale, skew and perspective values are stored as they are; only the
                    // translation is changed to page-relative values. For example, MTRANS_X 300 on
                    // a page with left 100 and width 400 gives 0.5.
                    val stickerEntity = ImageCacheEntity(
                        key = sticker.text,
                        noteId = getNoteId(),
                        page = pageIndex,
                        m00 = values[Matrix.MSCALE_X], // MSCALE_X
                        m01 = values[Matrix.MSKEW_X], // MSKEW_X
                        m02 = realPoint.x, // MTRANS_X
                        m10 = values[Matrix.MSKEW_Y], // MSKEW_Y
                        m11 = values[Matrix.MSCALE_Y], // MSCALE_Y
                        m12 = realPoint.y, // MTRANS_Y
                        m20 = values[Matrix.MPERSP_0], // MPERSP_0
                        m21 = values[Matrix.MPERSP_1], // MPERSP_1
                        m22 = values[Matrix.MPERSP_2], // MPERSP_2
                        linkText = sticker.linkText,
                        width = realWidth,
                        height = realHeight
                    )
                    db.imageCacheDao().insert(stickerEntity)
                    fetchedData.stickerMap[stickerEntity.key] = stickerEntity
                }
            }
        }
    }

    /**
     * Inserts one row per page rectangle, with the page index and the rectangle's pixel width and
     * height.
     */
    private suspend fun updateSingleProblemSize() {
        dataProvider.run {
            getPageRects().forEachIndexed { page, rect ->
                db.singleProblemDao().insert(
                    SingleProblemEntity(
                        noteId = getNoteId(),
                        page = page,
                        width = rect.width(),
                        height = rect.height()
                    )
                )
            }
        }
    }
}
