/*
 * Suspend wrapper that forwards a highlighter palette color to ToolboxDataStore, passing color
 * before position.
 */
package com.tortario.qanda.qnote.drawing.ui

import androidx.annotation.ColorInt
import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore

internal suspend fun saveHighlighterPaletteColor(
    toolboxDataStore: ToolboxDataStore,
    palettePosition: Int,
    @ColorInt color: Int
) {
    toolboxDataStore.saveHighlighterPaletteColor(color, palettePosition)
}
