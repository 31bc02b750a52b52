/*
 * Reads the quick search notification switch on the IO dispatcher and hands the value to
 * quizPushEnabledData.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

suspend fun emitIsQuickSearchNotificationEnabled(viewModel: MainActivityViewModel) {
    // Failures or non-Boolean results become null.
    val result: Boolean? = kotlin.runCatching {
        withContext(Dispatchers.IO) {
            viewModel.quickSearchNotificationSwitchUseCase.execute(Unit).await() as Boolean
        }
    }.getOrNull()
    viewModel.quizPushEnabledData.l(result)
}
