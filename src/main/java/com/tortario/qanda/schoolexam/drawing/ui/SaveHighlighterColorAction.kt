/*
 * Saves the color for one highlighter palette slot in the toolbox data store.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.drawing.view.toolbox.db.ToolboxDataStore

class SaveHighlighterColorAction(
    private val store: ToolboxDataStore,
    private val index: Int,
    private val color: Int,
) {
    suspend fun run() {
        // The store takes the color first, then the index.
        store.saveHighlighterPaletteColor(color, index)
    }
}
