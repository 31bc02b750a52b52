package com.tortario.qanda.reviewnote.note.ui

import kotlinx.coroutines.delay

// Starts the page number animation after two seconds.
suspend fun ReviewNoteActivity.updatePageNumberAnimation() {
    // Suspends without blocking; cancelling the scope skips the animation.
    delay(2000)
    binding.tvPageNumber.startAnimation(fadeAnimation)
}
