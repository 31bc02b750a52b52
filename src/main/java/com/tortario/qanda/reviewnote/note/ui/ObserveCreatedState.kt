/*
 * Reruns the created-state launch each time the activity reaches CREATED, and cancels it when the
 * lifecycle drops below CREATED.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ReviewNoteActivity.observeCreatedState() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        launchCreatedBlock(this@observeCreatedState)
    }
}
