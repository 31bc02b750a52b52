/*
 * Does the same notice fetch and enable step as the await variant, but on the IO dispatcher.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The declared Any? hides the enable use case's result type, so callers must cast it.
 */
internal suspend fun MainActivityViewModel.noticeLambda(): Any? = withContext(Dispatchers.IO) {
    noticeUseCase.suspendExecute()
        .let { notices ->
            noticeEnableUseCase.execute(notices)
        }
}
