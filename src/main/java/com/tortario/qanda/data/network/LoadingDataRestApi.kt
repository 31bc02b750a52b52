/*
 * Fetches the version list, wrapped in Result so that a failure arrives as an item rather than
 * through onError.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.Version
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET

interface LoadingDataRestApi {
    @GET("/api/v3/version/")
    fun getVersions(): Observable<Result<List<Version>>>
}
