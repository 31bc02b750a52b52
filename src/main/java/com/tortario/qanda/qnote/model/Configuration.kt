/*
 * Groups the viewer's display options with their defaults; only isPageFling can be reassigned
 * after construction.
 */
package com.tortario.qanda.qnote.model

data class Configuration(
    val isVertical: Boolean = false,
    val isDarkMode: Boolean = false,
    var isPageFling: Boolean = true,
    val fitPolicy: FitPolicy = FitPolicy.BOTH,
    val isCenterView: Boolean = true,
    val isEachPageFit: Boolean = true,
) {
}
