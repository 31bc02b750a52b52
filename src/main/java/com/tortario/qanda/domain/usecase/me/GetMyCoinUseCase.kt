/*
 * Awaits the user's coin balance; any failure yields 0, which looks the same as a real zero
 * balance.
 */
package com.tortario.qanda.domain.usecase.me

import app.core.domain.membership.MembershipUseCase
import kotlinx.coroutines.rx2.await

class GetMyCoinUseCase(
    private val meRepository: MembershipUseCase
) {
    suspend fun suspendExecute() : Long {
        return try {
            meRepository.getMyCoin().await()
        } catch (e: Throwable) {
            0L
        }
    }
}
