package com.tortario.scrapnote.ui.widget

/**
 * count is mutable and is read again on click by NoteStudyView without a rebind.
 */
class NoteViewStatus(
    var count: Int,
    val hidden: Boolean = false,
    val total: Int,
    var enteredPage: EnteredFrom
)
