/*
 * Fetches notices, then hands them to the enable use case and returns its result.
 */
package com.tortario.qanda.presenetation.mainV2

internal suspend fun MainActivityViewModel.noticeAwaitLambda() =
    noticeUseCase.suspendExecute().let { notices -> noticeEnableUseCase.execute(notices) }
