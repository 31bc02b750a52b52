/*
 * Fetches live class status on the IO dispatcher and derives two popup flags for the view model.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

suspend fun emitLiveClassStatus(viewModel: MainActivityViewModel) {
    val status = withContext(Dispatchers.IO) {
        viewModel.liveClassUseCase.getStatus(Unit).await()
    }
    // A disabled status forces both flags false.
    viewModel.canShowPopupData.l(status.canShowPopup && status.isEnabled)
    viewModel.hasPendingPopupData.l(status.hasPendingPopup && status.isEnabled)
}
