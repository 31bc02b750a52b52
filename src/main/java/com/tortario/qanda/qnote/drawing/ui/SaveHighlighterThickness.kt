/*
 * Suspend wrapper that stores the highlighter stroke width through ToolboxDataStore, unchanged.
 */
package com.tortario.qanda.qnote.drawing.ui

import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore

internal suspend fun saveHighlighterThickness(
    toolboxDataStore: ToolboxDataStore,
    strokeWidth: Float
) {
    toolboxDataStore.saveHighlighterThickness(strokeWidth)
}
