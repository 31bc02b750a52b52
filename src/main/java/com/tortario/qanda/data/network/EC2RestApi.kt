/*
 * Fetches an S3 upload key; the relative path key/ resolves against the Retrofit base URL.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.S3ImageUploadKey
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface EC2RestApi {
    @GET("key/")
    fun getPolicy(@QueryMap parameters: HashMap<String, String>): Observable<S3ImageUploadKey>
}
