/*
 * Reduces a finished flag and an API state to either Finished or Loading.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.mainV2.ui.MainActivityViewModel.ApiState
import com.tortario.qanda.mainV2.ui.MainActivityViewModel.UiState

private class UiStateCombiner {
    suspend operator fun invoke(
        finished: Boolean?,
        apiState: ApiState?
    ): UiState =
        when {
            // A null flag alone gives Finished. True gives Finished only with ApiState.Finished,
            // so true with a null apiState gives Loading.
            finished == true && apiState is ApiState.Finished ||
                finished == null -> UiState.Finished
            else -> UiState.Loading
        }
}
