/*
 * Connects the drawing toolbox view to the note and to persistent storage. Tool, mode, undo/redo,
 * eraser and clear events go straight to the activity's note on the calling thread. Palette color
 * and thickness changes are written to the store in coroutines launched on the activity's
 * lifecycle scope, so the caller does not wait for the save. Image selection also checks the
 * read-external permission before it opens the picker.
 */
package com.tortario.qanda.qnote.drawing.ui

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.core.app.safeRun
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.drawing.view.q_note.ToolMode
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore

class ToolboxListener(
    private val activity: QNoteActivity,
    private val store: ToolboxDataStore
) : DrawingToolboxView.DrawingToolboxListener {

    /**
     * Only the palette slot at index is saved, with the given color; the write runs in the
     * background.
     */
    override fun onPenPaletteColorChanged(color: Int, index: Int) {
        activity.lifecycleScope.launchCoroutine {
            store.savePenPaletteColor(color, index)
        }
    }

    override fun onDrawingToolChanged(color: Int, strokeWidth: Float, isExternal: Boolean, enablePenThickness: Boolean) {
        activity.getQNote().configureDrawingTool(color, strokeWidth, isExternal, enablePenThickness)
    }

    override fun onLassoSelected() {
        activity.getQNote().toolMode = ToolMode.LASSO
    }

    override fun onImageSelected() {
        // The mode is switched before the permission check, so it stays IMAGE even when the
        // settings dialog is shown instead of the picker.
        activity.getQNote().toolMode = ToolMode.IMAGE
        if (ReadExternalPermissionUtil.hasPermission(activity)) {
            QNoteActivity.startImagePicker(activity, false)
        } else {
            // Without the read permission, show the permission dialog instead of the picker
            activity.safeRun {
                ReadExternalPermissionUtil.showSettingsDialog(it,
                    onPermissionSetting = StoragePermissionRequest(activity))
            }
        }
    }

    override fun onDeleteAll() {
        activity.getQNote().clearPage()
    }

    override fun onPenThicknessChanged(strokeWidth: Float) {
        activity.lifecycleScope.launchCoroutine {
            store.savePenThickness(strokeWidth)
        }
    }

    /**
     * The note's Boolean result is passed straight back to the toolbox view.
     */
    override fun onRedo(): Boolean {
        return activity.getQNote().redo()
    }

    override fun onUndo(): Boolean {
        return activity.getQNote().undo()
    }

    /**
     * Eraser settings go only to the note; unlike the pen and highlighter thicknesses, nothing
     * here is saved to the store.
     */
    override fun onEraserChanged(strokeWidth: Float, eraserType: DrawingToolConstant.EraserType) {
        activity.getQNote().setEraserTool(strokeWidth, eraserType)
    }

    override fun onHighlighterPaletteColorChanged(color: Int, index: Int) {
        activity.lifecycleScope.launchCoroutine {
            store.saveHighlighterPaletteColor(color, index)
        }
    }

    /**
     * Highlighter thickness is saved through its own store call, apart from the pen thickness
     * saved in onPenThicknessChanged.
     */
    override fun onHighlighterThicknessChanged(strokeWidth: Float) {
        activity.lifecycleScope.launchCoroutine {
            store.saveHighlighterThickness(strokeWidth)
        }
    }
}
