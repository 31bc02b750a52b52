/*
 * Shows the given message as a toast through the activity.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.core.context.showToast

internal suspend fun collectToast(
    activity: ReviewNoteActivity,
    it: String,
) { activity.showToast(it) }
