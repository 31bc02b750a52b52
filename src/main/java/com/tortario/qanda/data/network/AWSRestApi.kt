/*
 * Declares one Retrofit GET for file server host info, with the response wrapped in Result.
 */
package com.tortario.qanda.data.network

import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET

interface AWSRestApi {
    @GET("/api/v2/aws/fileserver/host/")
    fun getServerInfo(): Observable<Result<String>>
}
