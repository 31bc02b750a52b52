package com.tortario.qanda.qnote.drawing.view.q_note

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.drawing.PositionManager
import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import com.tortario.qanda.qnote.drawing.view.sticker.StickerController

class InsertFromDbAction(private val viewModel: QNoteViewModel) : Function0<Unit> {
    override fun invoke() {
        // Runs in viewModelScope, so it is cancelled along with the view model.
        viewModel.viewModelScope.launchCoroutine {
            // problem and review notes start zoomed in on large screens
            val zoom = when (viewModel.noteType) {
                // A zoom of 1.42 applies only to these two types on large screens; everything else
                // uses 1.
                NoteType.SINGLE_PROBLEM, NoteType.REVIEW_NOTE -> if (viewModel.viewInfo.isLargeScreen()) 1.42f else 1f
                else -> 1f
            }
            viewModel.touchManager.onEvent.invoke(PositionManager.Event.OnZoomChanged(zoom))
            viewModel.touchManager.scrollToPage(viewModel.currentPage)

            // Keys must parse as Int or toInt() throws. Entries where insert returns null are
            // dropped, so restored stacks may be shorter than the saved ones.
            fun restore(stack: List<String>): List<Command> = stack.mapNotNull { key ->
                viewModel.layerController.insert(key.toInt())?.apply {
                    setStickerFromDb(StickerController.get(viewModel.crud, key))
                }
            }


            viewModel.layerController.unRedoController.undoStack
                .addAll(restore(viewModel.savedUndoStack))
            viewModel.layerController.unRedoController.redoStack
                .addAll(restore(viewModel.savedRedoStack))
            // Listeners are notified once, after both stacks are filled.
            viewModel.layerController.unRedoController.notifyStateChanged()

            // These are posted in the order fetched, invalidate, then hide loading.
            viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.OnFetched)
            viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.Invalidate)
            viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.HideLoading)
        }
    }
}
