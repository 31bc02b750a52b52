/*
 * Loads notices on the IO dispatcher and publishes them wrapped in an Event2 as the ad notices
 * event.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.base.livedata.Event2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmitNotice(
    private val viewModel: MainActivityV2ViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.getNoticeUseCase.suspendExecute()
        }.let {
            // Runs after withContext returns, back on the caller's dispatcher.
            viewModel.adNoticesEvent.value = Event2(it)
        }
    }
}
