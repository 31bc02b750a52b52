package com.tortario.qanda.player.ui

import com.tortario.qanda.core.context.showToast

// Shows a fixed string resource each time the observed event is emitted.
suspend fun PlayerActivity.initObserveAction(event: Unit) {
    // The Unit payload is ignored; only the emission matters.
    showToast(2132017292, this)
}
