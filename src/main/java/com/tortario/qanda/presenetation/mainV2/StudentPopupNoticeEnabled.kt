/*
 * Suspends to run the notice-enable use case and returns its result.
 */
package com.tortario.qanda.presenetation.mainV2

class StudentPopupNoticeEnabled(
    private val viewModel: MainActivityV2ViewModel
) {
    suspend fun run() = viewModel.getNoticeEnableUseCase.suspendExecute()
}
