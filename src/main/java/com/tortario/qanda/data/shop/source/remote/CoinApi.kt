/*
 * Retrofit endpoints returning the lists of purchasable coin products, one for in-app products and
 * one for subscriptions, both queried with os=And.
 */
package com.tortario.qanda.data.shop.source.remote

import com.tortario.qanda.domain.shop.model.CoinProduct
import retrofit2.Call
import retrofit2.http.GET

interface CoinApi {
    @GET("/api/v3/future/membership/additional_products/?os=And")
    fun getInAppProductList() : Call<List<CoinProduct>>

    @GET("/api/v3/future/membership/subscription_products/?os=And")
    fun getSubscriptionProductList() : Call<List<CoinProduct>>
}
