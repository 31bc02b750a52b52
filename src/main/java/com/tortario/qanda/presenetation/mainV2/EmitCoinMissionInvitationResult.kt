/*
 * Awaits the coin mission result use case and logs success; every failure is caught, and only HTTP
 * errors are logged.
 */
package com.tortario.qanda.presenetation.mainV2

import kotlinx.coroutines.rx2.await
import q1.b.b_2
import retrofit2.HttpException
import timber.log.Timber

suspend fun emitCoinMissionInvitationResult(viewModel: MainActivityViewModel) {
    try {
        viewModel.coinMissionResultUseCase.execute(Unit).await()
        Timber.d("requestCoinMissionInvitationResult : Success")
    } catch (t: Throwable) {
        if (t is HttpException) {
            // A missing response or error body falls back to "{}".
            val body = t.response()?.errorBody()?.string() ?: "{}"
            Timber.d("requestCoinMissionInvitationResult : Failed ${b_2(body)}")
        }
    }
}
