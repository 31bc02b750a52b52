/*
 * Retrofit endpoints for confirming, searching and registering a school and for fetching its menu;
 * each call returns an RxJava source, and the calls share no state.
 */
package com.tortario.qanda.data.network

import app.core.data.model.school.School
import app.core.data.model.school.SchoolMenu
import app.core.data.model.school.SchoolRegistration
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SchoolMealRestApi {
    /**
     * Result carries either the response or the IO error, so this Single emits a value rather than
     * failing on network errors.
     */
    @GET("/school/")
    fun confirmSchool(): Single<Result<SchoolRegistration>>

    @GET("/school2/")
    fun getSchoolList(@Query("school") keyword: String?): Observable<List<School>>

    @POST("/school/menu/")
    fun registerSchool(@Body body: HashMap<String, Any>): Single<SchoolRegistration>

    @GET("/school/menu/")
    fun getSchoolMenu(@Query("date") date: String): Single<SchoolMenu>
}
