/*
 * Returns whatever the timer group invitation use case yields for a Unit input.
 */
package com.tortario.qanda.presenetation.mainV2

suspend fun checkPopupTimerGroupInvitationInfo2(viewModel: MainActivityViewModel) =
    viewModel.timerGroupInvitationUseCase.execute(Unit)
