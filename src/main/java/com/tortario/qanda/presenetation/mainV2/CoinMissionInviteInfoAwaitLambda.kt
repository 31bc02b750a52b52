/*
 * Runs the invite-image use case with Unit and suspends until its Rx result arrives.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.rx2.await

internal suspend fun MainActivityViewModel.coinMissionInviteInfoAwaitLambda() =
    coinMissionInviteImageUseCase.execute(Unit).await()
