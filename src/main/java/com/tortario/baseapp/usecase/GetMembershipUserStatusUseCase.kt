/*
 * Exposes the repository's membership status call as a suspending function by awaiting its Rx
 * result.
 */
package com.tortario.baseapp.usecase

import app.core.domain.repository.PaymentRemoteRepository
import kotlinx.coroutines.rx2.await

class GetMembershipUserStatusUseCase(private val paymentRemoteRepository: PaymentRemoteRepository) {

    suspend fun suspendExecute() = paymentRemoteRepository.getMembershipUserStatus().await()

}
