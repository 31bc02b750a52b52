/*
 * Supplies DocumentInfo for a scratch pad handled as a single page. findPageIndex always answers
 * 0, isPageVisible is true only for index 0, getScrollOffset is zero and getDocumentScale
 * multiplies by zero. Every other member throws when called, so only these four may be used.
 */
package com.tortario.qanda.schoolexam.pdf

import android.graphics.Rect
import android.graphics.RectF

import com.tortario.qanda.schoolexam.pdf.document.DocumentInfo

import go.i_2

class ScratchPadInfo : DocumentInfo {

    /**
     * Returns a new i_2 of (0, 0) on each call, whatever rect is passed.
     */
    override fun getScrollOffset(rect: RectF): i_2 {
        return i_2(0, 0)
    }

    /**
     * The zoom limits and resetZoom throw NullPointerException, while the page-geometry members
     * throw UninitializedPropertyAccessException.
     */
    override val maxZoom: Float
        get() = throw java.lang.NullPointerException()

    override val minZoom: Float
        get() = throw NullPointerException()

    override fun getPageLeft(zoom: Float, index: Int): Float {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override fun getPageRight(zoom: Float, index: Int): Float {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override fun getPageTop(zoom: Float, index: Int): Float {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override fun getPageBottom(zoom: Float, index: Int): Float {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override val pageRects: List<Rect>
        get() = throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")

    override fun findPageIndex(currentX: Float, currentY: Float, zoom: Float) = 0

    override fun getPageWidth(zoom: Float, index: Int): Float {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override fun getPageHeight(zoom: Float, index: Int): Float {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override fun getPageRect(index: Int): Rect {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override fun toPageRect(visibleRectF: RectF): Rect {
        throw UninitializedPropertyAccessException("lateinit property pageRectF has not been initialized")
    }

    override fun isPageVisible(i: Int) = i == 0

    /**
     * Gives 0 for any finite zoom, and NaN for an infinite or NaN zoom.
     */
    override fun getDocumentScale(zoom: Float): Float = 0f * zoom

    override fun resetZoom() {
        throw NullPointerException()
    }
}
