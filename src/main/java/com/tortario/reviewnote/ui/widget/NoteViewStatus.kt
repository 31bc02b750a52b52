/*
 * Holds a note's position, reviewed flag, badge count and entry page; position and page can be
 * reassigned.
 */
package com.tortario.reviewnote.ui.widget

class NoteViewStatus(
    var position: Int,
    val isReviewed: Boolean,
    val badgeCount: Int,
    var enteredPage: EnteredFrom,
)
