/*
 * Connects drawing toolbox events to QNoteActivity. Tool, pen, eraser and clear actions are
 * forwarded straight to the activity's qNote canvas. Palette saves are persisted through
 * ToolboxDataStore in coroutines launched on the activity's lifecycle scope. Undo and redo
 * availability is read from qNote on every call rather than cached.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.core.app.withReadExternalPermission
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.schoolexam.drawing.view.q_note.ToolMode
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolConstant
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.schoolexam.drawing.view.toolbox.db.ToolboxDataStore

class QNoteActivityToolboxListener(
    private val activity: QNoteActivity,
    private val store: ToolboxDataStore,
) : DrawingToolboxView.DrawingToolboxListener {

    override fun applyPenStyle(penColor: Int, penThickness: Float, antiAlias: Boolean, multiStroke: Boolean) {
        activity.qNote.applyPenStyle(penColor, penThickness, antiAlias, multiStroke)
    }

    override fun setEraser(eraserThickness: Float, eraserType: DrawingToolConstant.EraserType) {
        activity.qNote.setEraser(eraserThickness, eraserType)
    }

    override fun clearCanvas() {
        activity.qNote.clearCanvas()
    }

    override fun selectLassoTool() {
        activity.qNote.toolMode = ToolMode.LASSO
    }

    override fun onImageToolSelected(multipleMode: Boolean) {
        // Image mode is set before the picker opens, whether or not permission is already granted.
        // If read permission is held, the gallery picker launches directly. Otherwise it launches
        // from the permission callback, with multipleMode passed through on both paths.
        activity.qNote.toolMode = ToolMode.IMAGE
        if (ReadExternalPermissionUtil.isGranted(activity)) {
            QNoteActivity.launchGalleryPicker(activity, multipleMode)
        } else {
            activity.withReadExternalPermission { QNoteActivity.launchGalleryPicker(activity, multipleMode) }
        }
    }

    override fun canUndo(): Boolean {
        return activity.qNote.canUndo()
    }

    override fun canRedo(): Boolean {
        return activity.qNote.canRedo()
    }

    /**
     * Each palette save launches its own coroutine, so the write runs after this method returns
     * and is tied to the activity's lifecycle scope.
     */
    override fun onPenThicknessSavedOnPalette(thickness: Float) {
        activity.lifecycleScope.launchCoroutine {
            store.savePenThickness(thickness)
        }
    }

    override fun onHighlighterThicknessSavedOnPalette(thickness: Float) {
        activity.lifecycleScope.launchCoroutine {
            store.saveHighlighterThickness(thickness)
        }
    }

    /**
     * The palette index is stored along with the color, so each slot keeps its own value.
     */
    override fun onPenColorSavedOnPalette(index: Int, color: Int) {
        activity.lifecycleScope.launchCoroutine {
            store.savePenColor(index, color)
        }
    }

    override fun onHighlighterColorSavedOnPalette(index: Int, color: Int) {
        activity.lifecycleScope.launchCoroutine {
            store.saveHighlighterColor(index, color)
        }
    }
}
