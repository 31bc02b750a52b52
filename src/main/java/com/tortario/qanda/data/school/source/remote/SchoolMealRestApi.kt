/*
 * Declares the Retrofit calls for school search, meal-menu registration and lookup, and school
 * confirmation, using three calling styles: an RxJava Observable, a Retrofit Call that the caller
 * must execute or enqueue, and a suspend function.
 */
package com.tortario.qanda.data.school.source.remote

import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import schoolmodel.SchoolMenu
import schoolmodel.SchoolRegistration
import schoolmodel.SchoolSearchResult

interface SchoolMealRestApi {

    @GET("/school2/")
    fun getSchoolList(
        @Query(value = "school") keyword: String
    ): Observable<List<SchoolSearchResult>>

    @POST("/school/menu/")
    fun registerSchool(
        @Body body: HashMap<String, Any>
    ): Call<SchoolRegistration>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null date sends the request
     * with no date at all.
     */
    @GET("/school/menu/")
    fun getSchoolMenu(
        @Query(value = "date") date: String?
    ): Call<SchoolMenu>

    /**
     * A suspend function returning Response does not throw on HTTP error codes; callers must check
     * the response themselves.
     */
    @GET("/school/")
    suspend fun confirmSchool(
    ): Response<SchoolRegistration>
}
