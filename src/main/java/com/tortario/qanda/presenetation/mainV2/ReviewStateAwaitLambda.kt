/*
 * Fetches the review popup state from the data source, awaiting it on the caller's dispatcher.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.rx2.await

internal suspend fun MainActivityViewModel.reviewStateAwaitLambda() =
    reviewPopupStateUseCase.dataSource.fetchState().await()
