/*
 * Describes page layout: an orientation plus an optional preset name and an optional custom width
 * and height.
 */
package com.tortario.qanda.domain.reviewnote.model

data class PageOption(
    val orientation: Orientation,
    val preset: String?,
    val customPage: CustomPage?
) {
    data class CustomPage(val width: Int, val height: Int)

    enum class Orientation { ORIENTATION_UNSPECIFIED, PORTRAIT, LANDSCAPE }
}
