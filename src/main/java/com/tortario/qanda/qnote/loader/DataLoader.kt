/*
 * Contract for a document source: it exposes layout info, renders the visible region directly, and
 * renders a whole page through a suspending call.
 */
package com.tortario.qanda.qnote.loader

import android.graphics.RectF
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.model.DocumentInfo

interface DataLoader {

    fun getDocumentInfo(): DocumentInfo

    fun loadVisibleImage(visibleRectF: RectF): Image?

    suspend fun loadPageImage(index: Int): Image?
}
