/*
 * Forwards a named web ad event to the view model, sometimes after a short wait.
 */
package com.tortario.search.presentation.multi

import kotlinx.coroutines.delay

internal suspend fun MultiSearchActivity.refreshBanner(
    name: String,
    data: String
) {
    // The one-second wait happens only while the bottom sheet shows and the back stack holds
    // exactly one entry.
    if (isBottomSheetShown && backStack.size == 1) {
        delay(1000L)
    }

    viewModel.emitWebAd(name, data)
}
