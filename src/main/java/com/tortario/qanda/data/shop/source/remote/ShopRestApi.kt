/*
 * Retrofit endpoints for the store. They confirm Google purchases and subscriptions with a
 * Payload, list, fetch and buy gifticon products, use coupons, change subscriptions and look up a
 * product code for an os. Each method only builds a Call, which the caller must execute. Methods
 * typed Call<Unit> read no response body into a model.
 */
package com.tortario.qanda.data.shop.source.remote

import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.model.GoogleProductCode
import com.tortario.qanda.domain.shop.model.Payload
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopRestApi {
    @POST("/api/v3/store/google/purchase/")
    fun confirmInAppProduct(@Body payload: Payload): Call<Unit>

    @GET("/api/v3/store/product/student_product/")
    fun getBasicGifticons(): Call<List<Gifticon>>

    @GET("/api/v3/store/product/student_membership/")
    fun getPremiumGifticons(): Call<List<Gifticon>>

    @GET("/api/v3/store/product/{product_id}/")
    fun getGifticonProduct(
        @Path("product_id") productId: Int
    ): Call<Gifticon>

    /**
     * Form-encoded, so the count travels as the form field count while the product id fills the
     * path.
     */
    @POST("/api/v3/store/product/buy/{product_id}/")
    @FormUrlEncoded
    fun buyGifticon(
        @Path("product_id") productId: Int,
        @Field("count") transactionCount: Int
    ): Call<Unit>

    @POST("/api/v3/store/coupon/use/{coupon_id}/")
    fun useGifticonCoupon(
        @Path("coupon_id") couponId: Int
    ): Call<Unit>

    /**
     * Takes the same Payload type as confirmInAppProduct but posts it to the subscription path.
     */
    @POST("/api/v3/store/google/subscription/")
    fun confirmSubscriptionProduct(@Body body: Payload): Call<Unit>

    /**
     * The map is sent as the request body unchanged, so its keys must match what the server
     * expects, and nothing in the type checks them.
     */
    @POST("/api/v3/store/google/change/")
    fun changeInAppSubscription(@Body body: HashMap<String, String>): Call<Unit>

    /**
     * product_code may be null, and Retrofit leaves a null query value out of the URL, so then
     * only os is sent.
     */
    @GET("/api/v3/future/payment/membership/client_product_code/")
    fun getGoogleProductCode(
        @Query("os") os: String,
        @Query("product_code") productCode: String?
    ): Call<GoogleProductCode>
}
