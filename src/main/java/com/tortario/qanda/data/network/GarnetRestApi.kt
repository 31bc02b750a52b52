/*
 * Moves garnets: sends a count with a message to a recipient, fetches one transfer by id, marks it
 * received with a reply message, and exchanges a garnet count. Writes are form-encoded
 * Completables with no response body.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.membership.GarnetTransfer
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GarnetRestApi {
    /**
     * The recipient form key takes the teacherId parameter.
     */
    @FormUrlEncoded
    @POST("/api/v3/payment/credit/garnet/")
    fun sendGarnet(
        @Field("recipient") teacherId: Int,
        @Field("count") garnetCount: Int,
        @Field("transfer_message") message: String
    ): Completable

    @GET("/api/v3/payment/credit/garnet/{id}/")
    fun getGarnetTransfer(@Path("id") id : Int): Observable<GarnetTransfer>

    @FormUrlEncoded
    @POST("/api/v3/payment/credit/garnet/{id}/receive/")
    fun receiveGarnet(@Path("id") id : Int, @Field("receive_message") message: String): Completable

    @FormUrlEncoded
    @POST("/api/v3/payment/credit/product/exchange/")
    fun exchange(@Field("garnet_count") count : Int) : Completable
}
