/*
 * Pushes a saved pen preference into the activity's drawing toolbox: first its previous thickness,
 * then the saved palette colors.
 */
package com.tortario.qanda.qnote.drawing.ui

import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore

suspend fun applyPenPaletteColors(
    activity: QNoteActivity,
    preference: ToolboxDataStore.ColoredPenPreference
) {
    activity.getDrawingToolbox().setPenThickness(preference.previousThickness)
    activity.getDrawingToolbox().setUserSavedPenPaletteColors(preference.paletteColors)
}
