/*
 * Runs the view model's timer group invitation use case, returning its result.
 */
package com.tortario.qanda.presenetation.mainV2

suspend fun checkPopupTimerGroupInvitationInfo1(viewModel: MainActivityViewModel) =
    viewModel.timerGroupInvitationUseCase.execute(Unit)
