/*
 * Declares the contract for reading, saving and removing drawing page data, with helper types that
 * carry that data. FetchedData gathers fetched entities into insertion-ordered maps, where a
 * repeated key overwrites the earlier entry. Event wraps fetched entity lists as component events.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.manager

import android.graphics.Rect
import com.tortario.qanda.qnote.DrawingCache
import com.tortario.qanda.qnote.DrawingData
import com.tortario.qanda.qnote.DrawingNode
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.view.q_note.Layer
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker

interface DataManager {

    fun getPageData(page: Int): Pair<List<DrawingNode>, List<DrawingCache>>

    fun saveDrawingData(data: DrawingData)

    fun clearCache()

    /**
     * Unlike the other members this suspends, so callers must invoke it from a coroutine.
     */
    suspend fun removePage(page: Int)

    fun saveStickers(stickers: List<DrawableSticker>)

    fun close()

    interface DataProvider {
        fun getRects(): List<Rect>
        fun isEmpty(): Boolean
        fun getDrawNodes(): ArrayList<Int>
        fun getDrawCaches(): ArrayList<String>
        fun getStickers(): ArrayList<Layer>
    }

    class FetchedData {
        var lastUpdated: Long? = null
        val cacheMap: LinkedHashMap<String, DrawCacheEntity> = linkedMapOf()
        val nodeMap: LinkedHashMap<String, DrawNodeEntity> = linkedMapOf()
        val imageMap: LinkedHashMap<String, ImageCacheEntity> = linkedMapOf()

        fun putCache(entity: DrawCacheEntity) {
            // A repeated cacheId replaces the stored entity but keeps its original position in the
            // map's order.
            cacheMap[entity.cacheId] = entity
        }

        // Nodes are keyed by note, page layer, layer and node id
        fun putNode(entity: DrawNodeEntity) {
            // For example noteId n1, pageLayerId 2, layerId 3 and nodeId 4 give n1_2_3_4, and a
            // later entity with the same four parts replaces the earlier one.
            val key = "${entity.noteId}_${entity.pageLayerId}_${entity.layerId}_${entity.nodeId}"
            nodeMap[key] = entity
        }

        fun getCacheEntities(): List<DrawCacheEntity> = cacheMap.values.toList()
        fun getNodeEntities(): List<DrawNodeEntity> = nodeMap.values.toList()
    }

    sealed class Event : QNoteComponentEvent {
        data class OnFetched(
            val drawEntities: List<DrawCacheEntity>,
            val nodeEntities: List<DrawNodeEntity>
        ) : Event()

        data class OnLoadStickers(
            val stickerEntities: List<ImageCacheEntity>
        ) : Event()
    }
}
