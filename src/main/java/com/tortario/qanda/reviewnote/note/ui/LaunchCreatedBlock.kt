/*
 * Hands the body that createdLaunchBody builds for the activity to launchCoroutine on the
 * receiving scope.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.launchCreatedBlock(activity: ReviewNoteActivity) {
    launchCoroutine(block = createdLaunchBody(activity))
}
