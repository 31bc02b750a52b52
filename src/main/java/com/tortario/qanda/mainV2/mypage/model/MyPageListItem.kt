/*
 * Immutable data for one my-page list row: a required icon, plus an optional tint, title, number,
 * new badge and image key.
 */
package com.tortario.qanda.mainV2.mypage.model

import android.content.res.ColorStateList
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MyPageListItem(
    @DrawableRes val drawableRes: Int,
    val drawableTint: ColorStateList? = null,
    @StringRes val titleRes: Int = 0,
    val title: CharSequence? = null,
    @StringRes val numberRes: Int = 0,
    val number: CharSequence? = null,
    val showNewBadge: Boolean = false,
    val imageKey: String? = null,
)
