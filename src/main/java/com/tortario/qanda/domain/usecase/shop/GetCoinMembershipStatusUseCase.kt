/*
 * Fetches the coin membership, awaits it inside a suspend call and returns u("title").l() of the
 * result; any thrown error is logged and becomes null.
 */
package com.tortario.qanda.domain.usecase.shop

import core.app.domain.app.MembershipUseCase
import kotlinx.coroutines.rx2.await
import timber.log.Timber

class GetCoinMembershipStatusUseCase(private val meRepository: MembershipUseCase) {
    suspend fun suspendExecute(): String? {
        return try {
            meRepository.coinMembership().await().u("title").l()
        } catch (e: Throwable) {
            Timber.d(e)
            null
        }
    }
}
