package com.tortario.qanda.mainV2.mainMyInfo.model

import androidx.annotation.DrawableRes

/**
 * One stamp of the free-question mission as FreeQuestionStampView lays it out: its icon and
 * background, the background's alpha (0..255), its cell in the view's grid and its day label.
 */
data class StampItem(
    @DrawableRes val icon: Int,
    @DrawableRes val background: Int,
    val alpha: Int,
    val row: Int,
    val column: Int,
    val label: String,
)
