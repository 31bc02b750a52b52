package com.tortario.scrapnote.ui.widget

/**
 * count is mutable: NoteStudyView's count click reads it again without a rebind and stores the
 * new count in it. total is the count that click compares against (at it, the count rises).
 */
class NoteViewStatus(
    var count: Int,
    val hidden: Boolean = false,
    val total: Int,
    var enteredPage: EnteredFrom
)
