/*
 * Holds four edge insets in Dp, each defaulting to 8 dp, with DEFAULT as a shared instance using
 * every default.
 */
package com.tortario.menu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class DelegateRect(
    val left: Dp = 8.dp,
    val top: Dp = 8.dp,
    val right: Dp = 8.dp,
    val bottom: Dp = 8.dp
) {
    companion object {
        val DEFAULT = DelegateRect()
    }
}
