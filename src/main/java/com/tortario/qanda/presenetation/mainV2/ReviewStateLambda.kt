/*
 * Fetches the review popup state like the await variant, but moves to the IO dispatcher first.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.reviewStateLambda() =
    withContext(Dispatchers.IO) { reviewPopupStateUseCase.dataSource.fetchState().await() }
