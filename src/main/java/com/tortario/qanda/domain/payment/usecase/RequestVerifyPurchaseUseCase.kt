/*
 * Verifies a purchase through PaymentRepository, passing the call through the shared retry helper
 * and reporting the outcome as a Result.
 */
package com.tortario.qanda.domain.payment.usecase

import com.tortario.qanda.domain.common.utils.retry
import com.tortario.qanda.domain.payment.model.PaymentPayload
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import com.tortario.qanda.domain.payment.repository.PaymentRepository
import javax.inject.Inject

class RequestVerifyPurchaseUseCase @Inject constructor(
    private val repo: PaymentRepository
) {
    /**
     * runCatching turns any exception that escapes retry into a failed Result, so callers never
     * see a throw.
     */
    suspend operator fun invoke(purchaseInfo: PurchaseInfo): Result<PaymentPayload> = runCatching {
        retry(times = 2, initialDelay = 500) {
            repo.verifyPurchase(
                purchaseInfo
            )
        }
    }
}
