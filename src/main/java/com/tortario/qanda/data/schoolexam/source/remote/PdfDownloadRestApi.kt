/*
 * Retrofit interface that GETs a PDF from a URL given on each call and returns the raw response
 * body.
 */
package com.tortario.qanda.data.schoolexam.source.remote

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface PdfDownloadRestApi {
    @GET
    fun downloadPdf(@Url url: String): Call<ResponseBody>
}
