/*
 * Saves a pen palette color for the given slot index in the toolbox data store.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.drawing.view.toolbox.db.ToolboxDataStore

class SavePenColorAction(
    private val store: ToolboxDataStore,
    private val index: Int,
    private val color: Int,
) {
    suspend fun run() {
        store.savePenPaletteColor(color, index)
    }
}
