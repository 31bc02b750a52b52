/*
 * Selection events for crop rectangles. Only ClickUnSelect carries the index of the rectangle it
 * affects.
 */
package com.tortario.qanda.baseapp.ui.crop

sealed interface SelectType {
    data object Select            : SelectType
    data object Remove            : SelectType
    data object ClickSelect       : SelectType
    data object SelectAll         : SelectType
    data object UnSelectAll       : SelectType
    data class ClickUnSelect(
        val index: Int,
    ): SelectType
}
