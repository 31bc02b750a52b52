/*
 * Contract for verifying a purchase: verifyPurchase suspends and returns the resulting payment
 * payload.
 */
package com.tortario.qanda.domain.payment.repository

import com.tortario.qanda.domain.payment.model.PaymentPayload
import com.tortario.qanda.domain.payment.model.PurchaseInfo

interface PaymentRepository {
    suspend fun verifyPurchase(purchaseInfo: PurchaseInfo) : PaymentPayload
}
