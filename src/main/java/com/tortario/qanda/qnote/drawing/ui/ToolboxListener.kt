package com.tortario.qanda.qnote.drawing.ui

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.core.app.safeRun
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.drawing.view.q_note.ToolMode
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.qnote.drawing.view.toolbox.db.ToolboxDataStore

/**
 * Forwards toolbox events to the activity's qNote and writes palette choices to store.
 */
class ToolboxListener(
    private val activity: QNoteActivity,
    private val store: ToolboxDataStore
) : DrawingToolboxView.DrawingToolboxListener {

    override fun onPenColorSavedOnPalette(index: Int, color: Int) {
        // Saving runs in the activity's lifecycleScope, so the callback does not wait for the
        // write, and the write is cancelled if the activity is destroyed first. The other save
        // callbacks follow the same rule.
        activity.lifecycleScope.launchCoroutine {
            store.savePenPaletteColor(index, color)
        }
    }

    override fun applyPenStyle(color: Int, strokeWidth: Float, isExternal: Boolean, enablePenThickness: Boolean) {
        activity.qNote.applyPenStyle(color, strokeWidth, isExternal, enablePenThickness)
    }

    override fun onLassoSelected() {
        activity.qNote.toolMode = ToolMode.LASSO
    }

    override fun onImagePickerSelected(isInput: Boolean) {
        // The mode switches to IMAGE before the permission check, so it stays set even when only
        // the settings dialog appears.
        activity.qNote.toolMode = ToolMode.IMAGE
        if (ReadExternalPermissionUtil.hasPermission(activity)) {
            activity.startImagePicker(isInput)
        } else {
            // Without the read permission, show the permission dialog instead of the picker
            activity.safeRun {
                ReadExternalPermissionUtil.showSettingsDialog(this,
                    positive = ImagePickerSettingsAction(activity))
            }
        }
    }

    override fun onToolboxClosed() {
        activity.qNote.closeToolbox()
    }

    override fun onPenThicknessSavedOnPalette(strokeWidth: Float) {
        activity.lifecycleScope.launchCoroutine {
            store.savePenThickness(strokeWidth)
        }
    }

    /**
     * Answered from qNote's current state, not from state kept by the toolbox.
     */
    override fun isHighlighterActive(): Boolean {
        return activity.qNote.isHighlighterEnabled
    }

    override fun isEraserEnabled(): Boolean {
        return activity.qNote.isEraserEnabled
    }

    override fun onEraserSettingChanged(strokeWidth: Float, eraserType: DrawingToolConstant.EraserType) {
        activity.qNote.setEraserStrokeWidth(strokeWidth, eraserType)
    }

    override fun onHighlighterColorSavedOnPalette(index: Int, color: Int) {
        activity.lifecycleScope.launchCoroutine {
            store.saveHighlighterPaletteColor(index, color)
        }
    }

    override fun onHighlighterThicknessSavedOnPalette(strokeWidth: Float) {
        activity.lifecycleScope.launchCoroutine {
            store.saveHighlighterThickness(strokeWidth)
        }
    }
}
