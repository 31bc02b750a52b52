/*
 * Describes one keypad key: its emitted value, optional icon, and category.
 */
package com.tortario.qanda.problemsolving.omr.keypad

data class NumberKeypadItem(
    val value: String,
    val iconRes: Int? = null,
    val type: ButtonType = ButtonType.NUMBER
) {
    enum class ButtonType {
        NUMBER,
        ETC
    }
}
