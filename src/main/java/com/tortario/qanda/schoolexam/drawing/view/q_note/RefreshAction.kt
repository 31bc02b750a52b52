/*
 * Refreshes the document info, drops the cache manager's visible bitmaps and page and layer
 * caches, and then re-applies the touch manager's current position so that the view is rebuilt.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note

import com.tortario.qanda.schoolexam.exception.ExceptionHandler

class RefreshAction(
    private val model: QNoteViewModel,
) : () -> Unit {
    override fun invoke() {
        model.documentInfo.refresh()
        model.cacheManager.run {
            try {
                // The bitmaps are recycled and then the reference is cleared, so nothing draws a
                // recycled bitmap. Any failure goes to ExceptionHandler, and the position reset
                // still runs.
                visibleImageData?.apply {
                    drawBitmap.recycle()
                    backgroundBitmap.recycle()
                }
                visibleImageData = null
                pageCache.evictAll()
                layerCache.evictAll()
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
            }
        }
        model.touchManager.run {
            setPosition(positionInfo.currentX, positionInfo.currentY, false)
        }
    }
}
