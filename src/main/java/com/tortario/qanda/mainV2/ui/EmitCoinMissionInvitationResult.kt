/*
 * Runs the coin mission result use case and only logs whether it succeeded or failed; nothing is
 * returned or emitted to the caller.
 */
package com.tortario.qanda.mainV2.ui

import logging.Logger

internal suspend fun MainActivityViewModel.emitCoinMissionInvitationResult() {
    // The failure log includes the throwable's string form, so the cause shows up in the log line.
    coinMissionResultUseCase.invoke().fold(
        onSuccess = { Logger.log("requestCoinMissionInvitationResult : Success") },
        onFailure = { Logger.log("requestCoinMissionInvitationResult : Failed $it") }
    )
}
