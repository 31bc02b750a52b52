/*
 * Publishes a badge event: the new-gain badge while processing with the premium notice disabled,
 * otherwise an event holding null.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.base.livedata.Event2

class EmitNewGainBadge(
    private val viewModel: MainActivityV2ViewModel
) {
    suspend fun run() {
        // A null processing value counts as not processing.
        if (viewModel.isProcessing.value == true && !viewModel.getAdsPremiumNotice.isEnabled(Unit)) {
            viewModel.badgeEvent.value = Event2(viewModel.badgeRepository.getNewGainBadge())
        } else {
            viewModel.badgeEvent.value = Event2(null)
        }
    }
}
