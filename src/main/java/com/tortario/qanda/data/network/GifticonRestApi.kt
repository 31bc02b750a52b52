/*
 * Lists gifticons and the gifticon log, buys with a form map built by the caller, and uses one
 * item by id.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.shop.Gifticon
import com.tortario.domain.entity.shop.GifticonLog
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface GifticonRestApi {
    @GET("/api/v3/gifticon/")
    fun getGifticons(): Observable<List<Gifticon>>

    @GET("/api/v2/gifticon/log/")
    fun getGifticonLog(): Observable<List<GifticonLog>>

    /**
     * Each map entry becomes one form field, so the caller must set the keys the buy endpoint
     * expects.
     */
    @FormUrlEncoded
    @POST("/api/v3/gifticon/buy/")
    fun buyGifticons(@FieldMap params: Map<String, String>): Completable

    @FormUrlEncoded
    @POST("/api/v3/gifticon/use/")
    fun useGifticon(@Field("gifticon_item") id: Int): Completable
}
