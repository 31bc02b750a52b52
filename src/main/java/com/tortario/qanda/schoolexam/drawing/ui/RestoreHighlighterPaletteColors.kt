package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.schoolexam.drawing.view.toolbox.db.ToolboxDataStore

// Restores the saved highlighter thickness selection and the saved highlighter palette colors.
internal suspend fun QNoteActivity.restoreHighlighterPaletteColors(preference: ToolboxDataStore.ColoredPenPreference) {
    val view = toolboxView
    val thickness = preference.thickness
    // Only a saved thickness changes the selection. A value absent from the highlighter thickness
    // list falls back to index 0, the first item.
    if (thickness != null) {
        val group = view.highlighterThicknessGroup
        // Any exception from the lookup or selection is swallowed, so the palette colors below are
        // still restored.
        runCatching {
            val index = DrawingToolboxView.MainTool.Colored.Highlighter.thicknessList.indexOf(thickness)
                .takeIf { it != -1 } ?: 0
            group.selectItem(index, false)
        }
    }
    toolboxView.setUserSavedHighlighterPaletteColors(preference.paletteColors)
}
