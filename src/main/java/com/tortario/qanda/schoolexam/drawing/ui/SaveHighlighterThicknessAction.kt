/*
 * Saves the chosen highlighter thickness to the toolbox data store when run is called.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.drawing.view.toolbox.db.ToolboxDataStore

class SaveHighlighterThicknessAction(
    private val store: ToolboxDataStore,
    private val thickness: Float,
) {
    suspend fun run() {
        store.saveHighlighterThickness(thickness)
    }
}
