/*
 * A closed set of view events: undo/redo availability, redraw, page change, loading shown or
 * hidden, and error.
 */
package com.tortario.qanda.schoolexam.drawing.model

sealed class QNoteViewEvent {
    data class OnUnRedoStateChanged(
        val isUndoEnabled: Boolean,
        val isRedoEnabled: Boolean,
    ) : QNoteViewEvent()

    object Invalidate : QNoteViewEvent()
    data class OnRegionChanged(val page: Int) : QNoteViewEvent()

    data class ShowLoading(val isUndoRedo: Boolean) : QNoteViewEvent()
    object HideLoading : QNoteViewEvent()
    object OnError : QNoteViewEvent()
}
