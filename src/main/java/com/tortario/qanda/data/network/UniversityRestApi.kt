/*
 * Declares a Retrofit GET that sends name as a query parameter and emits the matching universities
 * as a list.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.user.University
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface UniversityRestApi {

    @GET("/api/v2/university/")
    fun getUniversities(@Query("name") name: String): Observable<List<University>>
}
