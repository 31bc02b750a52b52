/*
 * Pairs each sprint pointer section, current and previous, with its title string resource and its
 * icon drawable resource.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tortario.qanda.academy.R

enum class Type(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int
) {
    CURRENT(
        R.string.academy_sprint_pointer_title_current,
        R.drawable.ic_sprint_pointer_current
    ),
    PREV(
        R.string.academy_sprint_pointer_title_prev,
        R.drawable.ic_sprint_pointer_prev
    )
}
