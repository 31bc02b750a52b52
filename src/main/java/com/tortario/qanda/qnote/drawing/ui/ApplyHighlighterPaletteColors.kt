/*
 * Restores a saved highlighter preference into the activity's drawing toolbox: first its previous
 * thickness, then the user's saved palette colors.
 */
package com.tortario.qanda.qnote.drawing.ui

import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore

suspend fun applyHighlighterPaletteColors(
    activity: QNoteActivity,
    preference: ToolboxDataStore.ColoredPenPreference
) {
    activity.getDrawingToolbox().setHighlighterThickness(preference.previousThickness)
    activity.getDrawingToolbox().setUserSavedHighlighterPaletteColors(preference.paletteColors)
}
