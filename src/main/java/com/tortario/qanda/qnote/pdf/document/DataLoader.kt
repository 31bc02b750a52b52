/*
 * Supplies document metadata, whole page images through a suspending call, and image data for a
 * rectangle.
 */
package com.tortario.qanda.qnote.pdf.document

import android.graphics.RectF
import com.tortario.qanda.qnote.pdf.qandapdf.data.ImageData

interface DataLoader {
    fun getDocumentInfo(): DocumentInfo

    suspend fun loadPage(page: Int): ImageData

    fun loadTile(rect: RectF): ImageData
}
