/*
 * Value holder pairing two background-adjusting callbacks that return Boolean with a background
 * color, an alpha and a minimum height for bottom alignment.
 */
package com.naver.gfpsdk.provider

import function.IntQuadFunction

data class RichMediaParam(
    val updateBackgroundMargins: IntQuadFunction<Int, Int, Int, Int, Boolean>,
    val updateBackgroundAlpha: (Float) -> Boolean,
    val ndaBackgroundColor: Int,
    val ndaBackgroundAlpha: Float,
    val minHeightInBottomAlign: Int
)
