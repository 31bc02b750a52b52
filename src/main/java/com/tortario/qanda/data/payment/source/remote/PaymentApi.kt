/*
 * Retrofit endpoint that posts a purchase verification body and returns an unexecuted Call
 * producing the PaymentPayload.
 */
package com.tortario.qanda.data.payment.source.remote

import com.tortario.qanda.domain.payment.model.PaymentPayload
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentApi {

    @POST("/payment-service/api/v1/android/purchase/")
    fun requestVerifyPurchase(
        @Body paymentRequestDto: PaymentRequestDto
    ): Call<PaymentPayload>
}
