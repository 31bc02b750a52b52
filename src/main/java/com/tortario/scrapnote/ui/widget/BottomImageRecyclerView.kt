/*
 * Draws a theme image under the list's content: below the last item when that item is attached, or
 * at the bottom edge when the adapter is empty. Coil loads the image into ThemeBitmapTarget, which
 * stores a scaled bitmap in themeBitmap. onDraw only reads that field.
 */
package com.tortario.scrapnote.ui.widget

import coil.imageLoader
import coil.request.ImageRequest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dp
import kotlin.math.max

class BottomImageRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    val imageHeight = 120.dp
    val imageWidth = 360.dp
    var themeBitmap: Bitmap? = null

    /**
     * Loads the note's theme image, drawn below the last item (see [ThemeBitmapTarget]).
     */
    fun loadThemeUrl(url: String?) {
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(url).target(ThemeBitmapTarget(this)).build())
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        if (childCount > 0) {
            // This is the last attached child, not the first.
            val firstChild = getChildAt(childCount - 1)
            val lastPosition = (adapter?.itemCount ?: 0) - 1
            if (firstChild != null && getChildAdapterPosition(firstChild) == lastPosition) {
                val childBottom = height - imageHeight
                val bottom = firstChild.bottom
                // Example in px: height 1000, imageHeight 300, last bottom 400, 12dp=36. max(700,
                // 436) gives 700, so the image is pinned to the bottom. With last bottom 900, it
                // is drawn at 936.
                val maxHeight = max(childBottom.toFloat(), (bottom + 12.dp).toFloat())
                themeBitmap?.let { c.drawBitmap(it, 0F, maxHeight, null) }
            }
        } else if ((adapter?.itemCount ?: 0) == 0) {
            themeBitmap?.let { c.drawBitmap(it, 0F, (height - imageHeight).toFloat(), null) }
        }
    }
}
