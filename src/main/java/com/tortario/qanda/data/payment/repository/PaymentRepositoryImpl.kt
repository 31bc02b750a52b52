/*
 * Verifies a purchase by copying its fields into a request body, posting it through the payment
 * API and suspending until the response arrives. A response whose code is NOT_YET_PROVIDED and
 * whose payload reports provided as false becomes a PaymentException. Every other response is
 * returned unchanged, whatever its code.
 */
package com.tortario.qanda.data.payment.repository

import com.tortario.qanda.data.payment.source.remote.PaymentApi
import com.tortario.qanda.data.payment.source.remote.PaymentRequestDto
import com.tortario.qanda.domain.payment.model.PaymentPayload
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import com.tortario.qanda.domain.payment.repository.PaymentRepository
import javax.inject.Inject
import retrofit2.await

class PaymentRepositoryImpl @Inject constructor(
    private val paymentApi: PaymentApi
) : PaymentRepository {
    override suspend fun verifyPurchase(purchaseInfo: PurchaseInfo): PaymentPayload {
        val payload = with(purchaseInfo) {
            // Retrofit's await suspends on the Call and throws if the HTTP response is not
            // successful, so only successful bodies reach the status check.
            paymentApi.requestVerifyPurchase(
                PaymentRequestDto(
                    priceMicros = priceMicros,
                    currency = currency,
                    orderId = orderId,
                    qandaProductCode = qandaProductCode,
                    productSku = productSku,
                    purchaseToken = purchaseToken,
                    consumerUserId = consumerUserId,
                    extra = payload?.let { PaymentRequestDto.SchoolExamPaymentExtraDto(it) }
                )
            ).await()
        }
        // Not yet provided: throw so the caller can retry
        if (payload.code == PaymentStatus.NOT_YET_PROVIDED.code && payload.payload?.provided == false)
            throw PaymentException("Throwable for retry - ${PaymentStatus.NOT_YET_PROVIDED.code}")
        return payload
    }
}
