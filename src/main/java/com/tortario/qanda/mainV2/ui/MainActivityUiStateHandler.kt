/*
 * Maps UI states from the view model onto the activity's progress dialog: Loading shows it,
 * Finished dismisses it, and other states change nothing.
 */
package com.tortario.qanda.mainV2.ui

internal class MainActivityUiStateHandler(
    private val activity: MainActivity
) {
    suspend fun handle(
        state: MainActivityViewModel.UiState
    ) {
        when (state) {
            MainActivityViewModel.UiState.Loading -> {
                activity.showProgressDialog(true)
            }

            MainActivityViewModel.UiState.Finished -> {
                activity.dismissProgressDialog()
            }

            else -> {}
        }
    }
}
