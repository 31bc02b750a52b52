/*
 * Keeps undo and redo command stacks with the newest command first. After each change it tells the
 * listener whether either stack is non-empty.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.undo

import java.util.LinkedList

/**
 * Manages undo/redo command stacks.
 */
class UnRedoUtil(
    private val listener: UnRedoListener
) {
    private val undoStack = LinkedList<Command>()
    private val redoStack = LinkedList<Command>()

    interface UnRedoListener {
        fun onCommandChanged(command: Command, isUpdated: Boolean)

        fun onStateChanged(hasUndoStack: Boolean, hasRedoStack: Boolean)
    }

    /**
     * Reports the empty starting state once, so the listener begins with both flags false.
     */
    init {
        notifyStateChanged()
    }

    fun addCommand(command: Command) {
        // A new command clears the redo history. Undo history is capped at 30, with the oldest
        // commands dropped from the tail.
        undoStack.addFirst(command)
        redoStack.clear()
        while (undoStack.size > 30) {
            undoStack.removeLast()
        }
        while (redoStack.size > 30) {
            redoStack.removeLast()
        }
        notifyStateChanged()
    }

    fun notifyStateChanged() {
        listener.onStateChanged(undoStack.size != 0, redoStack.size != 0)
    }

    companion object

}
