/*
 * A closed set of view events: stateless cases are singleton objects, and cases carrying a page
 * number, undo/redo availability or a loading flag are data classes.
 */
package com.tortario.qanda.qnote.drawing.model

/**
 * Because the class is sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class QNoteViewEvent {
    object OnFetched : QNoteViewEvent()
    object Invalidate : QNoteViewEvent()
    data class InputChanged(val page: Int) : QNoteViewEvent() {
        /**
         * These overrides print the same fields that a data class's default toString would.
         */
        override fun toString(): String {
            return "InputChanged(page=$page)"
        }
    }

    data class OnUnRedoStateChanged(val isUndoEnabled: Boolean, val isRedoEnabled: Boolean) : QNoteViewEvent() {
        override fun toString(): String {
            return "OnUnRedoStateChanged(isUndoEnabled=$isUndoEnabled, isRedoEnabled=$isRedoEnabled)"
        }
    }

    object OnError : QNoteViewEvent()
    data class OnRegionChanged(val page: Int) : QNoteViewEvent() {
        override fun toString(): String {
            return "OnRegionChanged(page=$page)"
        }
    }

    data class ShowLoading(val isUndoRedo: Boolean) : QNoteViewEvent() {
        override fun toString(): String {
            return "ShowLoading(isUndoRedo=$isUndoRedo)"
        }
    }

    object HideLoading : QNoteViewEvent()
}
