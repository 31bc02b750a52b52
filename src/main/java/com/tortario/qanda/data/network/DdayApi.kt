/*
 * Declares the D-Day endpoints: the home event, the user's list with cursor paging, detail,
 * choosing the home event, and create, update and delete. Three list methods hit the same path and
 * differ only in the cursor query and the return type.
 */
package com.tortario.qanda.data.network

import app.core.data.model.Day
import io.reactivex.Completable
import io.reactivex.Single
import r1.z.a.c
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

interface DdayApi {

    /**
     * Day 관련 API
     */

    @GET("/api/v3/future/dday/dday/my_home_event/")
    fun getMainDay(): Single<Day>

    @GET("/api/v3/future/dday/dday/")
    fun getMyDay(): Single<c<List<Day>>>

    /**
     * A null cursor leaves the query out, which makes this request identical to the no-argument
     * overload.
     */
    @GET("/api/v3/future/dday/dday/")
    fun getMyDay(@Query("cursor") cursor: String?): Single<c<List<Day>>>

    /**
     * Returns an idle Call decoded straight into a list, rather than into the type the Single
     * overloads use.
     */
    @GET("/api/v3/future/dday/dday/")
    fun getFlowMyDay(@Query("cursor") cursor: String?): Call<List<Day>>

    /**
     * Detail, update and delete share the /{id}/ path and are told apart only by the HTTP method:
     * GET, PATCH and DELETE.
     */
    @GET("/api/v3/future/dday/dday/{id}/")
    fun getDetailDay(@Path("id") id: Int): Single<Day>


    /**
     * 대표설정
     */

    @POST("/api/v3/future/dday/dday/{id}/home_event/")
    fun registerMainDay(@Path("id") id: Int) : Completable

    /**
     * D-Day 생성
     */
    @POST("/api/v3/future/dday/dday/")
    fun createDay(@Body body: HashMap<String, Any>): Single<Day>

    /**
     * D-Day 수정
     */
    @PATCH("/api/v3/future/dday/dday/{id}/")
    fun updateDay(@Body body: HashMap<String, Any>, @Path("id") id: Int): Single<Day>

    /**
     * D-Day 삭제
     */
    @DELETE("/api/v3/future/dday/dday/{id}/")
    fun deleteDay(@Path("id") id: Int): Completable
}
