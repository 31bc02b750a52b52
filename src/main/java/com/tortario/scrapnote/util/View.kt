package com.tortario.scrapnote.util

import android.content.Context
import android.widget.ImageView

import com.tortario.qanda.common.utils.dpToPx
import com.tortario.scrapnote.R

/**
 * Number of grid columns that fit into [viewWidth]. A leftover at least one spacing wide
 * still gets a column.
 */
fun computeSpanCount(viewWidth: Int, context: Context?): Int {
    if (context == null) return 1
    val spacingSize = context.resources.getDimensionPixelSize(R.dimen.margin_large)
    val gridWidth = spacingSize + context.resources.getDimensionPixelSize(R.dimen.scrap_grid_width)
    val spanCount = viewWidth / gridWidth
    val space = viewWidth - spanCount * gridWidth
    return if (space >= spacingSize) spanCount + 1 else spanCount
}

/**
 * Sets the height from the image's aspect ratio at screen width. Heights outside the
 * allowed range are clamped and the image is fitted instead of cropped.
 */
fun ImageView.adjustImageViewHeight(width: Int, height: Int) {
    val widthMinDp = 160.dpToPx()
    val widthMaxDp = 1200.dpToPx()
    val heightMinDp = 160.dpToPx()
    val heightMaxDp = 420.dpToPx()
    if (height <= 0) return
    val expectedHeight = height.toFloat() / width * context.resources.displayMetrics.widthPixels
    when {
        expectedHeight < widthMinDp -> {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams.height = heightMinDp
        }
        expectedHeight > widthMaxDp -> {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams.height = heightMaxDp
        }
        else -> {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams.height = expectedHeight.toInt()
        }
    }
    requestLayout()
}
