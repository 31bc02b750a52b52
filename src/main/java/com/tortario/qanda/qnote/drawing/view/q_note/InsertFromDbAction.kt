/*
 * Restores a note's view state inside a view-model coroutine. It sets the starting zoom, scrolls
 * to the current page, refills the undo and redo stacks from their saved parcelable entries, and
 * then posts the fetched, invalidate and hide-loading events in that order.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.qnote.drawing.PositionManager
import com.tortario.qanda.qnote.drawing.model.QNoteViewEvent
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType
import com.tortario.qanda.qnote.drawing.view.q_note.undo.Command
import android.os.Parcelable

class InsertFromDbAction(private val viewModel: QNoteViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launchCoroutine {
            // problem and review notes start zoomed in on large screens
            val zoom = when (viewModel.noteType) {
                // For example, a single problem on a tablet gets 1.42f, while the same note on a
                // phone, or any other note type, gets 1f.
                NoteType.SINGLE_PROBLEM, NoteType.REVIEW_NOTE -> if (viewModel.viewInfo.isTablet) 1.42f else 1f
                else -> 1f
            }
            viewModel.touchManager.onEvent.invoke(PositionManager.Event.OnZoomChanged(zoom))
            viewModel.touchManager.scrollToPage(viewModel.currentPage)

            // Saved entries that are not SaveCommands are dropped by restoreStack.
            fun restore(stack: List<Parcelable>): List<Command> = viewModel.restoreStack(stack)


            // addAll appends the restored commands, so anything already on either stack stays
            // beneath them.
            viewModel.layerController.unRedo.undoStack
                .addAll(restore(viewModel.savedUndoStack))
            viewModel.layerController.unRedo.redoStack
                .addAll(restore(viewModel.savedRedoStack))
            // Listeners are notified only once, after both stacks have been filled.
            viewModel.layerController.unRedo.notifyStateChanged()

            viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.OnFetched)
            viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.Invalidate)
            viewModel.postViewEvent(viewModel.viewEvents, QNoteViewEvent.HideLoading)
        }
    }
}
