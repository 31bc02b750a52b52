/*
 * One keypad key: the value reported on tap, an optional icon that replaces the text, and its
 * kind.
 */
package com.tortario.qanda.schoolexam.omr.keypad

import androidx.annotation.DrawableRes

data class NumberKeypadItem(
    val value: String,
    @DrawableRes val iconRes: Int? = null,
    val type: ButtonType = ButtonType.NUMBER,
) {
    enum class ButtonType { NUMBER, ETC }
}
