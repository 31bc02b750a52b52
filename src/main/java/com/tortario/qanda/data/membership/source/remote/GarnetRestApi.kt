package com.tortario.qanda.data.membership.source.remote

import com.tortario.qanda.domain.membership.model.GarnetTransfer
import fw.Call
import jw.Field
import jw.FormUrlEncoded
import jw.GET
import jw.Path
import jw.POST

interface GarnetRestApi {

    @GET("/api/v3/payment/credit/coin/{id}/")
    fun getGarnetTransfer(
        @Path("id") id: Int
    ): Call<GarnetTransfer>

    /**
     * The fields are sent form-encoded, not as JSON, and the message goes under the key
     * transfer_message.
     */
    @POST("/api/v3/payment/credit/coin/")
    @FormUrlEncoded
    fun sendCoin(
        @Field("recipient") recipient: Int,
        @Field("count") count: Int,
        @Field("transfer_message") message: String
    ): Call<Unit>
}
