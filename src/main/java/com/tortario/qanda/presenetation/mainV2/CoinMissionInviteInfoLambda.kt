/*
 * Runs the same invite-image use case with Unit, but switches to the IO dispatcher before
 * subscribing and awaiting.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal suspend fun MainActivityViewModel.coinMissionInviteInfoLambda() =
    withContext(Dispatchers.IO) { coinMissionInviteImageUseCase.execute(Unit).await() }
