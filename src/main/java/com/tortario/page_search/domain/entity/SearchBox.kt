package com.tortario.page_search.domain.entity

import android.graphics.RectF

/** One numbered box of a page search's picture; its sides are fractions of the picture's width and height. */
data class SearchBox(val number: Int, val left: Float, val right: Float, val top: Float, val bottom: Float) {
    fun toRectF(width: Int, height: Int): RectF = RectF(left * width, top * height, right * width, bottom * height)
}
