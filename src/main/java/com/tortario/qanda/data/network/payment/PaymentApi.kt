/*
 * Retrofit endpoints for verifying a completed Android purchase and for reading the user's
 * membership status; each returns a Single, and they share no state.
 */
package com.tortario.qanda.data.network.payment

import app.core.data.payment.PurchaseResponse
import com.tortario.domain.model.QandaPremiumMembershipUserStatus
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PaymentApi {
    /**
     * Every purchase detail goes out as a form-encoded string field, including price_micros, so
     * the caller must format the numbers.
     */
    @FormUrlEncoded
    @POST("/payment-service/api/v1/android/purchase/")
    fun requestVerifyPurchase(
        @Field("price_micros") priceMicros: String,
        @Field("currency") currency: String,
        @Field("order_id") orderId: String,
        @Field("qanda_product_code") qandaProductCode: String,
        @Field("product_sku") productSku: String,
        @Field("purchase_token") purchaseToken: String
    ): Single<PurchaseResponse>

    @POST("/membership-service/membership/users/status/")
    fun getUserMembershipStatus(): Single<QandaPremiumMembershipUserStatus>
}
