/*
 * Supplies the layer controller with the display size, composed images from the view model's
 * cache, and a callback that replays sticker image commands during undo and redo. The callback
 * finds the sticker by path and changes its cache flag or matrix. It then refreshes the current
 * page's stickers and emits an update event.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import android.content.Context
import android.graphics.Matrix
import android.graphics.Matrix.MSCALE_X
import android.graphics.Matrix.MSCALE_Y
import android.graphics.Matrix.MSKEW_X
import android.graphics.Matrix.MSKEW_Y
import android.graphics.Matrix.MTRANS_X
import android.graphics.Matrix.MTRANS_Y
import android.graphics.PointF
import android.util.Size
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.drawing.view.q_note.undo.CMD
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import com.tortario.qanda.qnote.drawing.view.sticker.StickerController

class LayerDataProvider(
    private val context: Context,
    private val viewModel: QNoteViewModel,
) : LayerController.DataProvider{
    /**
     * Null unless the cache reports a visible image; even then it is the second element of the
     * visible pair, which may itself be null.
     */
    override val lastImage: Image? get() {
        val cache = viewModel.cacheController
        return if (cache.hasVisibleImage)
            cache.visibleImagePair?.second
        else null
    }

    override val size: Size get() = context.resources.displayMetrics.run {
        Size(widthPixels, heightPixels)
    }

    override fun getImage(i: Int): Image? {
        val cache = viewModel.cacheController
        return cache.getComposedImage(i)
    }

    /**
     * A new lambda is built on every read. Commands whose path matches no sticker are ignored.
     */
    override val imageCommandListener: (Command.ImageCommand, Boolean) -> Unit get() {
        val controller = viewModel.stickerController
        return { cmd, redo ->
            val sticker = controller.stickers.firstOrNull { it.path == cmd.path }
            if (sticker != null) {
                when(cmd.cmd) {
                    // Redoing an add calls updateCache with true and clears the selection; undoing
                    // it calls updateCache with false.
                    CMD.ADD -> {
                        if (redo) {
                            sticker.updateCache(true, controller.stickerUtil.cacheUtil)
                            controller.selectedSticker = null
                        } else
                            sticker.updateCache(false, controller.stickerUtil.cacheUtil)
                    }

                    // This mirrors the add case: redo passes false and undo passes true.
                    CMD.REMOVE -> {
                        if (redo) sticker.updateCache(false, controller.stickerUtil.cacheUtil)
                        else sticker.updateCache(true, controller.stickerUtil.cacheUtil)
                    }

                    CMD.TRANSFORM -> {
                        // select
                        val after = Matrix().apply {
                            set(if (redo) cmd.beforeMatrix else cmd.afterMatrix)
                        }
                        val values = FloatArray(9).apply { after.getValues(this) }
                        // page
                        val page = controller.documentInfo.getPageRects()[cmd.page]
                        // the stored matrix is relative to the page; map it to page pixels
                        val targetScaleX = values[MSCALE_X] * page.width() / sticker.width
                        val targetScaleY = values[MSCALE_Y] * page.height() / sticker.height
                        // Each ratio equals page size over sticker size. It rescales the matching
                        // skew term by the same factor as the scale.
                        val scaleXRatio = targetScaleX / values[MSCALE_X]
                        val scaleYRatio = targetScaleY / values[MSCALE_Y]
                        val offsetX = values[MTRANS_X]
                        val offsetY = values[MTRANS_Y]
                        // Offsets are page fractions. For example, 0.1 on a page with left 50 and
                        // width 1000 gives 50 + 0.1 * 1000 = 150.
                        val targetOffsetX = page.left.toFloat() + offsetX * page.width()
                        val targetOffsetY = page.top.toFloat() + offsetY * page.height()
                        val targetOffset = PointF(targetOffsetX, targetOffsetY)

                        // Starts from the chosen matrix so its perspective entries are kept. It
                        // then overwrites scale, skew and translation with the page-pixel values.
                        fun computeAfterMatrixValues(): FloatArray =
                            FloatArray(9).apply {
                                after.getValues(this)
                                this[MSCALE_X] = targetScaleX
                                this[MSKEW_X] *= scaleXRatio
                                this[MSKEW_Y] *= scaleYRatio
                                this[MSCALE_Y] = targetScaleY
                                this[MTRANS_X] = targetOffset.x
                                this[MTRANS_Y] = targetOffset.y
                            }
                        val result = computeAfterMatrixValues()
                        after.setValues(result)
                        sticker.matrix.set(after)
                    }
                    else -> Unit
                }

                // This runs for every matched command, including command types other than add,
                // remove and transform.
                val page = controller.currentPage
                controller.stickerUtil.refreshPageSticker(page, controller.stickers)
                val event = StickerController.Event.OnUpdated(listOf(sticker))
                controller.onEvent.invoke(event)
            }
        }
    }
}
