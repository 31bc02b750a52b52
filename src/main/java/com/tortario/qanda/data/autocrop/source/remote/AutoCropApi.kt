/*
 * Declares the autocrop call, which POSTs a raw body to the Retrofit base URL and returns an
 * unexecuted Call.
 */
package com.tortario.qanda.data.autocrop.source.remote

import com.tortario.qanda.data.autocrop.AutoCropResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AutoCropApi {

    @POST(".")
    fun predict(@Body body: RequestBody): Call<AutoCropResponse>

}
