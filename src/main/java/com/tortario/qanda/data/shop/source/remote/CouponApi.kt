/*
 * Retrofit endpoint that fetches the store coupon list as Coupon models.
 */
package com.tortario.qanda.data.shop.source.remote

import com.tortario.qanda.domain.shop.model.Coupon
import retrofit2.Call
import retrofit2.http.GET

interface CouponApi {

    @GET("/api/v3/store/coupon/")
    fun getGifticonCoupons(): Call<List<Coupon>>

}
