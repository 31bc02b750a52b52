/*
 * Applies one event raised by the layer, sticker, data, image cache or position components to the
 * note's view model. A new instance is made with the event and the model, and process picks a
 * branch first by the event's source type and then by its subtype. Branches post view events such
 * as Invalidate and InputChanged, record sticker changes as undo commands, merge fetched nodes
 * into the page layers' trees, rebuild stickers from stored entities, and move or re-clamp the
 * viewport after undo or redo. The zoom stored by OnZoomChanged is what the undo and redo branch
 * later reads when it maps node bounds into view space.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.graphics.PointF
import android.graphics.RectF
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.drawing.ImageCacheController
import com.tortario.qanda.qnote.drawing.PositionManager
import com.tortario.qanda.qnote.drawing.model.QNoteComponentEvent
import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.manager.DataManager
import com.tortario.qanda.qnote.drawing.view.q_note.undo.CMD
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import com.tortario.qanda.qnote.drawing.view.q_note.util.buildNodeKey
import com.tortario.qanda.qnote.drawing.view.sticker.StickerController
import com.tortario.qanda.qnote.drawing.view.sticker.type.DrawableSticker
import com.tortario.qanda.qnote.drawing.view.sticker.type.ErrorSticker
import com.tortario.qanda.qnote.drawing.view.sticker.type.Sticker
import logging.Logger
import java.io.File
import java.io.IOException
import kotlin.math.max

/**
 * Holds one event and the view model it acts on; it keeps no other state and works only through
 * the model's controllers, managers and view event stream.
 */
class ProcessEventAction(
    private val event: QNoteComponentEvent,
    private val model: QNoteViewModel
) {
    /**
     * Each branch handles exactly one event kind and returns nothing; the outer when splits by the
     * component that raised the event, the inner when by its subtype.
     */
    fun process() {
        when (event) {
            is LayerController.Event -> {
                when (event) {
                    is LayerController.Event.OnNeedInvalidate -> {
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.Invalidate
                        )
                    }
                    is LayerController.Event.OnNodeInserted -> {
                        // Clears the data manager's cache first, then reports the input change for
                        // the model's current page, not a page carried by the event.
                        model.dataManager.clearCache()
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.InputChanged(model.pageIndex)
                        )
                    }
                    is LayerController.Event.OnNodeInsertFailed -> {
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.OnError
                        )
                    }
                    is LayerController.Event.OnErase -> {
                        // The whole-page image and the erased rect of the visible image are
                        // refreshed only when a visible image exists; event.onFinish is handed on
                        // only in that case, so it is not passed anywhere when there is none.
                        model.cacheController.let {
                            if (it.hasVisibleImage) {
                                it.updateWholeImage(event.pageIndex)
                                it.updateVisibleImage(
                                    event.rect,
                                    false,
                                    event.onFinish
                                )
                            }
                        }
                        // Posted whether or not an image was refreshed, and for model.pageIndex
                        // even though the refresh above used the event's own page index.
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.InputChanged(model.pageIndex)
                        )
                    }
                    // Erase-all only reports the input change; no cached image is refreshed here.
                    LayerController.Event.OnEraseAll -> {
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.InputChanged(model.pageIndex)
                        )
                    }
                    is LayerController.Event.UnRedo.OnUpdated -> {
                        event.nodeList.let {
                            // Bounding box of the changed nodes in page-relative coordinates
                            val pageRect = RectF(1f, 1f, 0f, 0f)
                            it.forEach { node ->
                                if (pageRect.left > node.x)
                                    pageRect.left = node.x

                                if (pageRect.right < node.x)
                                    pageRect.right = node.x

                                if (pageRect.top > node.y)
                                    pageRect.top = node.y

                                if (pageRect.bottom < node.y)
                                    pageRect.bottom = node.y
                            }

                            // All six page metrics are read at the current model zoom for the page
                            // the undo or redo touched, so they share one zoomed space.
                            val scaledHeight =
                                model.documentInfo.getPageScaledHeight(model.zoom, event.page)
                            val scaledWidth =
                                model.documentInfo.getPageWidth(model.zoom, event.page)
                            val scaledLeft =
                                model.documentInfo.getPageOffsetX(model.zoom, event.page)
                            val scaledTop =
                                model.documentInfo.getPageOffsetY(model.zoom, event.page)
                            val height =
                                model.documentInfo.getPageHeight(model.zoom, event.page)
                            val top =
                                model.documentInfo.getPageScaledWidth(model.zoom, event.page)
                            // The offsets are captured before any clamp, so the in-view branch can
                            // re-clamp the unchanged position.
                            val currentX = model.offsetX
                            val currentY = model.offsetY

                            // The document info's getters are named across: getPageHeight gives
                            // the page's width, getPageScaledHeight its x offset, getPageOffsetY
                            // its height and getPageWidth its y offset.
                            pageRect.set(
                                pageRect.left * height + scaledHeight,
                                pageRect.top * scaledTop + scaledWidth,
                                pageRect.right * height + scaledHeight,
                                pageRect.bottom * scaledTop + scaledWidth
                            )

                            // Continuing the example, height 800, scaledHeight 100, scaledTop 1000
                            // and scaledWidth 50 map pageRect to (260, 350, 580, 550). The view
                            // rect is multiplied by zoom so it is compared in the same zoomed
                            // space as that rect.
                            val currentRect = model.viewRect
                            val scaledPageRect = RectF(
                                currentRect.left * model.zoom,
                                currentRect.top * model.zoom,
                                currentRect.right * model.zoom,
                                currentRect.bottom * model.zoom
                            )

                            val viewWidth = model.viewInfo.getWidth()
                            val viewHeight = model.viewInfo.getHeight()

                            // RectF.intersect overwrites scaledPageRect with the overlap when it
                            // returns true; scaledPageRect is not read afterwards. When the
                            // changed area overlaps the view, the viewport does not move and the
                            // current offsets are only re-clamped.
                            if (scaledPageRect.intersect(pageRect)) {
                                model.touchManager.clampPosition(
                                    currentX,
                                    currentY
                                )
                            } else {
                                // The changed area is out of view: move the viewport to it
                                val left: Float
                                val targetTop: Float

                                // When height is smaller than the view width, left is -scaledLeft
                                // + (viewWidth + height) / 2, e.g. scaledLeft 100, viewWidth 1000
                                // and height 800 give 800. Otherwise the larger of -pageRect.left
                                // and -scaledLeft + viewWidth is used, e.g. pageRect.left 260 with
                                // scaledLeft 100 and viewWidth 1000 gives max(-260, 900) = 900.
                                if (height < viewWidth) {
                                    left = -scaledLeft + (viewWidth + height) / 2
                                } else {
                                    left = max(-pageRect.left, -scaledLeft + viewWidth)
                                }

                                // The vertical target follows the same two cases, comparing top
                                // with viewHeight and using scaledTop and pageRect.top in place of
                                // scaledLeft and pageRect.left.
                                if (top < viewHeight) {
                                    targetTop = -scaledTop + (viewHeight + top) / 2
                                } else {
                                    targetTop = max(-pageRect.top, -scaledTop + viewHeight)
                                }

                                // The computed target still goes through clampPosition rather than
                                // being set on the model directly.
                                model.touchManager.clampPosition(
                                    left,
                                    targetTop
                                )
                            }

                            // InputChanged is posted after both branches, once the position has
                            // been clamped.
                            model.postViewEvent(
                                model.viewEvents,
                                QNoteViewEvent.InputChanged(model.pageIndex)
                            )
                        }
                    }
                    is LayerController.Event.UnRedo.OnCleared -> {
                        // Clearing the undo history only scrolls to the event's page; no view
                        // event is posted here.
                        model.touchManager.scrollToPage(event.page)
                    }
                    is LayerController.Event.UnRedo.OnStateChanged -> {
                        // The undo and redo availability flags are forwarded unchanged for the
                        // view to show.
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.OnUnRedoStateChanged(
                                event.isUndoEnabled,
                                event.isRedoEnabled
                            )
                        )
                    }
                    is LayerController.Event.Lasso.OnStateUpdated -> {
                        // The lasso's layer and rect go straight to the cache controller, with
                        // true as the third argument.
                        model.cacheController.updateVisibleRect(
                            event.layerIndex,
                            event.rect,
                            true
                        )
                    }
                }
            }
            is StickerController.Event -> {
                when (event) {
                    is StickerController.Event.OnLoaded -> {
                        // A loaded sticker only triggers a redraw; nothing is recorded or saved.
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.Invalidate
                        )
                    }
                    is StickerController.Event.OnTransformed ->
                        model.layerController.unRedo
                            .addCommand(
                                Command.ImageCommand(
                                    event.sticker.cacheId,
                                    event.sticker.path,
                                    CMD.TRANSFORM
                                ).apply {
                                    // The command keeps the matrices from before and after the
                                    // transform, set from the event, so the transform can be
                                    // undone and redone.
                                    beforeMatrix.set(event.before)
                                    afterMatrix.set(event.after)
                                }
                            )
                    is StickerController.Event.OnAdded ->
                        model.layerController.unRedo
                            .addCommand(
                                Command.ImageCommand(
                                    event.sticker.cacheId,
                                    event.sticker.path,
                                    CMD.ADD
                                )
                            )
                    is StickerController.Event.OnRemoved ->
                        model.layerController.unRedo
                            .addCommand(
                                Command.ImageCommand(
                                    event.sticker.cacheId,
                                    event.sticker.path,
                                    CMD.REMOVE
                                )
                            )
                    is StickerController.Event.OnUpdated -> {
                        // Sticker updates are persisted through the data manager; add, remove and
                        // transform above are only recorded as undo commands carrying the
                        // sticker's cache id and path, with no save here.
                        model.dataManager.saveStickers(event.stickers)
                    }
                }
            }
            is DataManager.Event -> {
                when (event) {
                    is DataManager.Event.OnFetched -> {
                        val drawEntities = event.drawEntities
                        val nodeEntities = event.nodeEntities

                        // With no node entities nothing is inserted, but the visible image below
                        // is still refreshed. The data manager sends this from its own thread, so
                        // the layer trees are changed under the layer controller's lock, as its
                        // stroke inserts are.
                        synchronized(model.layerController) {
                        // Nodes are grouped by page layer, sorted by nodeId inside each page
                        // layer, then grouped by layerId; groupBy keeps encounter order, so every
                        // layerId group is in nodeId order and the groups come in the order their
                        // first node appears.
                        nodeEntities?.groupBy {
                            it.pageLayerId
                        }?.forEach { (pageLayerId, nodeEntitiesByPageLayerId) ->
                            nodeEntitiesByPageLayerId.sortedBy { it.nodeId }.groupBy {
                                it.layerId
                            }.forEach { (layerId, nodeEntitiesByLayerId) ->
                                var prev: Node? = null
                                // The draw cache entity is looked up with the key built from each
                                // node's page layer, layer and note ids until one matches; once
                                // found it is reused for the rest of the group.
                                var drawCacheEntity: DrawCacheEntity? = null

                                val list = mutableListOf<Node>()
                                nodeEntitiesByLayerId.forEach { node ->
                                    if (drawCacheEntity == null) {
                                        if (drawEntities == null ||
                                                drawEntities.firstOrNull { entity ->
                                                    entity.cacheId == buildNodeKey(
                                                        node.pageLayerId,
                                                        node.layerId,
                                                        node.noteId
                                                    )
                                                }.also { entity ->
                                                    if (entity != null) {
                                                        drawCacheEntity = entity
                                                    }
                                                } == null
                                        ) {
                                            // With no draw entities or no match, only this node is
                                            // skipped: return@forEach leaves the per-node lambda
                                            // and the lookup is tried again with the next node, so
                                            // nodes before the first match are dropped.
                                            Logger.log("drawCacheEntity is null")
                                            return@forEach
                                        }
                                    }

                                    // A node is taken from NodeProducer and filled with the
                                    // entity's ids, position, visibility, original flag and info,
                                    // the matched entry's stroke width and color, and prev as its
                                    // predecessor.
                                    val current = NodeProducer.poll().apply {
                                        assign(
                                            node.layerId,
                                            node.nodeId,
                                            node.pointX,
                                            node.pointY,
                                            drawCacheEntity?.strokeWidth ?: 2f,
                                            drawCacheEntity?.strokeColor ?: -16777216,
                                            node.isShow,
                                            prev,
                                            node.isOriginal,
                                            node.nodeInfo
                                        )
                                    }

                                    // prev is passed into assign above, and the previous node's
                                    // next is set to the new one here.
                                    prev?.next = current
                                    prev = current

                                    list.add(current)
                                }

                                // If no layer exists at pageLayerId the built nodes are not
                                // inserted. Otherwise each node raises the layer's nodeId and
                                // strokeId to at least its id and layerId, and insert returns the
                                // root that replaces the old one.
                                model.layerController.layers.getOrNull(pageLayerId)?.apply {
                                    list.forEach {
                                        nodeId = max(nodeId, it.id)
                                        strokeId = max(strokeId, it.layerId)
                                        root = root.insert(it)
                                    }
                                }

                                // The layer returned by getLayer has strokeId raised by one after
                                // each layerId group; when it is the same layer as above, groups 3
                                // then 5 from strokeId 0 go 3, 4, 5, 6, ending past every loaded
                                // layerId.
                                model.layerController.getLayer(pageLayerId)?.let {
                                    it.strokeId++
                                }
                            }
                        }
                        }

                        // Runs once after all layers are merged, on the main thread: the data
                        // manager can send this before the note's first scroll there has set the
                        // view rect. If the view rect maps to no page rect, null is passed on.
                        model.viewModelScope.launchCoroutine {
                            // The visible image is rebuilt with InsertFromDbAction as its finish
                            // callback; the page rect is copied into a fresh RectF before being
                            // passed.
                            model.cacheController.updateVisibleImage(
                                model.viewRect.let {
                                    model.documentInfo.getPageRectFor(it)
                                }?.let {
                                    RectF(it)
                                },
                                false,
                                InsertFromDbAction(model)
                            )
                        }
                    }
                    is DataManager.Event.OnLoadStickers -> {
                        model.stickerController.let {
                            event.stickerEntities.let { stickerEntities ->
                                if (stickerEntities.isEmpty())
                                    // An empty list returns before any sticker is built or any
                                    // page is refreshed.
                                    return@let

                                stickerEntities.forEach { entity ->
                                    val stickerUtil = it.stickerUtil
                                    val file = File(entity.imagePath)
                                    // entity.page must be a valid index into getPageRects.
                                    // Example: v2 0.25 on a page rect with left 0 and width 800
                                    // gives x 200; v5 maps y the same way against height and top.
                                    val pageRect = stickerUtil.documentInfo.getPageRects()[entity.page]
                                    // Stored position is relative to the page; convert it to document coordinates
                                    val position = PointF(
                                        entity.v2 * pageRect.width() + pageRect.left,
                                        entity.v5 * pageRect.height() + pageRect.top
                                    )
                                    // A decode that returns null yields no sticker; an IOException
                                    // yields an ErrorSticker instead.
                                    val sticker: DrawableSticker? = try {
                                        val bitmap = stickerUtil.decodeFile(file)
                                        if (bitmap != null) {
                                            DrawableSticker(
                                                bitmap.width,
                                                bitmap.height,
                                                entity.imagePath,
                                                entity.page
                                            ).apply {
                                                val rect = stickerUtil.documentInfo.getPageRects()[entity.page]
                                                // The scale maps the bitmap to the stored fraction
                                                // of the page: widthFactor 0.5, page width 1000 and
                                                // bitmap width 250 give scaleX 2. ratioX and ratioY
                                                // compare this scale with the stored v0 and v4, and
                                                // the stored skews v1 and v3 are multiplied by them,
                                                // so skew changes in step with scale.
                                                val scaleX = entity.widthFactor * rect.width() / bitmap.width
                                                val scaleY = entity.heightFactor * rect.height() / bitmap.height
                                                val ratioX = scaleX / entity.v0
                                                val ratioY = scaleY / entity.v4
                                                // Values follow android.graphics.Matrix order: scale
                                                // x, skew x, translate x, skew y, scale y, translate
                                                // y, then the three perspective entries, which are
                                                // taken from v6 to v8 as stored.
                                                matrix.setValues(
                                                    floatArrayOf(
                                                        scaleX,
                                                        entity.v1 * ratioX,
                                                        position.x,
                                                        entity.v3 * ratioY,
                                                        scaleY,
                                                        position.y,
                                                        entity.v6,
                                                        entity.v7,
                                                        entity.v8
                                                    )
                                                )
                                                // cached takes the entity's isRemoved flag.
                                                cached = entity.isRemoved
                                            }
                                        } else {
                                            null
                                        }
                                    } catch (e: IOException) {
                                        // The error sticker keeps the stored position, skews and
                                        // perspective entries, but its scales are fixed at 1 and
                                        // the skews are not rescaled.
                                        ErrorSticker(
                                            stickerUtil.context,
                                            entity.page,
                                            entity.imagePath
                                        ).apply {
                                            matrix.setValues(
                                                floatArrayOf(
                                                    1f,
                                                    entity.v1,
                                                    position.x,
                                                    entity.v3,
                                                    1f,
                                                    position.y,
                                                    entity.v6,
                                                    entity.v7,
                                                    entity.v8
                                                )
                                            )
                                            cached = entity.isRemoved
                                        }
                                    }
                                    // Stickers are appended to the controller's list, which may
                                    // already hold others.
                                    if (sticker != null) {
                                        it.stickers.add(sticker)
                                    }
                                }

                                // Each page that had a loaded entity is refreshed once, with the
                                // controller's whole sticker list rather than only the stickers
                                // added here.
                                stickerEntities.map { entity ->
                                    entity.page
                                }
                                    .distinct()
                                    .forEach { pageIndex ->
                                        it.stickerUtil
                                            .refreshPageSticker(
                                                pageIndex,
                                                it.stickers
                                            )
                                    }
                            }
                        }
                    }
                }
            }
            is ImageCacheController.Event -> {
                when (event) {
                    is ImageCacheController.Event.OnBitmapUpdated -> {
                        // Every bitmap update redraws; the data manager's cache is cleared only
                        // when the update covered the visible image alone.
                        model.postViewEvent(
                            model.viewEvents,
                            QNoteViewEvent.Invalidate
                        )

                        if (event.visibleOnly) {
                            model.dataManager.clearCache()
                        }
                    }
                }
            }
            is PositionManager.Event -> {
                when (event) {
                    is PositionManager.Event.OnRefresh -> {
                        // A refresh recomputes coordination from offset 0, 0 with no visible rect
                        // and true as the last argument.
                        model.updateCoordination(0f, 0f, null, true)
                    }
                    is PositionManager.Event.OnCurrentRegionChanged -> {
                        // A region change passes the new offsets and visible rect with false as
                        // the last argument.
                        model.updateCoordination(
                            event.x,
                            event.y,
                            event.visibleRectF,
                            false
                        )
                    }
                    is PositionManager.Event.OnZoomChanged -> {
                        // Only stores the zoom; the UnRedo.OnUpdated branch reads it to map page
                        // and view rects.
                        model.zoom = event.zoom
                    }
                }
            }
        }
    }
}
