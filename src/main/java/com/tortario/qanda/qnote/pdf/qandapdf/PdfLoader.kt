/*
 * Renders PDF pages into bitmaps for a document viewer, reading layout from PdfInfo and drawing
 * through PdfCore. Construction records every page size in pdfInfo before calling its recycle.
 * loadPage draws one whole page at its laid-out size. loadTile draws the first page touching a
 * visible region into a viewport-sized bitmap, placed where that page falls in the region.
 */
package com.tortario.qanda.qnote.pdf.qandapdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import com.tortario.qanda.qnote.pdf.document.Configuration
import com.tortario.qanda.qnote.pdf.document.DataLoader
import com.tortario.qanda.qnote.pdf.document.DocumentInfo
import com.tortario.qanda.qnote.pdf.document.ViewInfo
import com.tortario.qanda.qnote.pdf.qandapdf.data.ImageData

class PdfLoader(
    context: Context,
    pdfUri: Uri,
    private val viewInfo: ViewInfo,
    configuration: Configuration
) : DataLoader {
    private val pdfCore: PdfCore = PdfCore(context, pdfUri)

    private val pdfInfo = PdfInfo(viewInfo, configuration)

    init {
        val pageCount = pdfCore.core.getPageCount(pdfCore.document)
        pdfInfo.pageCount = pageCount
        for (page in 0 until pageCount) {
            pdfCore.core.getPageSize(pdfCore.document, page).let { pageSize ->
                Size(pageSize.width, pageSize.height).also { size ->
                    if (size.width > pdfInfo.maxWidthSize.width) pdfInfo.maxWidthSize = size
                    if (size.height > pdfInfo.maxHeightSize.height) pdfInfo.maxHeightSize = size
                    pdfInfo.pageSizes.add(size)
                }
            }
        }
        // Runs only after pageCount and all pageSizes are filled in.
        pdfInfo.recycle()
    }

    override suspend fun loadPage(index: Int): ImageData? {
        // PDF 문서는 여러 페이지로 구성되어 있는데 그중 index(페이지 번호)에 해당하는 페이지 위치와 너비, 높이를 가져온다.
        val pageRect: Rect = pdfInfo.getPageRect(index) ?: return null

        val pageWidth: Int = pageRect.width()
        val pageHeight: Int = pageRect.height()

        // A missing or empty page rect yields null, since Bitmap.createBitmap rejects a zero width
        // or height.
        if (pageWidth == 0 || pageHeight == 0) {
            return null
        }

        // 비트맵 이미지 생성
        val bitmap: Bitmap = Bitmap.createBitmap(pageWidth, pageHeight, rgb565Config)

        // 페이지 만큼 (전체 Bitmap 이미지 이용) 렌더링 요청
        pdfCore.renderPage(
            dest = bitmap,
            pageIndex = index,
            destRect = Rect(
                0, 0,
                /*destWidth: */ pageRect.right - pageRect.left,
                /*destHeight: */ pageRect.bottom - pageRect.top,
            )
        )
        // The bitmap covers exactly the page, so the page rect serves as both page and projection
        // rect.
        return ImageData(
            bitmap,
            RectF(pageRect),
            RectF(pageRect)
        )
    }

    override fun getDocumentInfo(): DocumentInfo {
        return pdfInfo
    }

    override fun loadTile(region: RectF): ImageData? {
        // Only the first page of the range is drawn, even when the region spans several.
        val pageRegion: IntRange = pdfInfo.getTileRegion(region)

        // 페이지 영역
        val pageRect = pdfInfo.getPageRect(pageRegion.first) ?: return null
        val pageRectF = RectF(pageRect)

        // 화면 너비, 높이 구한다.
        val tileWidth = viewInfo.width
        val tileHeight = viewInfo.height

        // Tiles take the view's size, not the page's, so a zero-sized view yields null.
        if (tileWidth == 0 || tileHeight == 0) {
            return null
        }

        // 이미지 타일 생성
        val bitmap = Bitmap.createBitmap(tileWidth, tileHeight, argb8888Config)

        // region 대비 페이지 위치의 비율을 화면 크기에 맞춰 환산한다.
        val destRect = Rect(
            (viewInfo.width * ((pageRectF.left - region.left) / region.width())).toInt(),
            (viewInfo.height * ((pageRectF.top - region.top) / region.height())).toInt(),
            (viewInfo.width * ((pageRectF.right - region.left) / region.width())).toInt(),
            (viewInfo.height * ((pageRectF.bottom - region.top) / region.height())).toInt()
        )

        // destRect scales the page's offset from the region into view pixels: with a view 1000
        // wide, a region from 0 to 2000 and a page from 500 to 1500, it spans 250 to 750.
        pdfCore.renderPage(
            dest = bitmap,
            pageIndex = pageRegion.first,
            destRect = destRect
        )

        // Unlike loadPage, the projection rect is the requested region rather than the page rect.
        return ImageData(
            bitmap,
            pageRectF,
            region
        )
    }

    companion object {
        /**
         * RGB_565 uses half the bytes per pixel of ARGB_8888 and has no alpha channel.
         */
        private val argb8888Config: Bitmap.Config = Bitmap.Config.ARGB_8888
        private val rgb565Config: Bitmap.Config = Bitmap.Config.RGB_565
    }
}
