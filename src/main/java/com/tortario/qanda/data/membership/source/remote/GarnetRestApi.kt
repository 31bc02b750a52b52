/*
 * Declares the Retrofit endpoints for reading one coin transfer by id and for sending coins as a
 * form-encoded POST.
 */
package com.tortario.qanda.data.membership.source.remote

import com.tortario.qanda.domain.membership.model.GarnetTransfer
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface GarnetRestApi {

    @GET("/api/v3/payment/credit/coin/{id}/")
    fun getGarnetTransfer(
        @Path("id") id: Int
    ): Call<GarnetTransfer>

    /**
     * FormUrlEncoded is required for the Field parameters, and the message is sent under the
     * transfer_message key.
     */
    @POST("/api/v3/payment/credit/coin/")
    @FormUrlEncoded
    fun sendCoin(
        @Field("recipient") recipient: Int,
        @Field("count") count: Int,
        @Field("transfer_message") message: String
    ): Call<Unit>
}
