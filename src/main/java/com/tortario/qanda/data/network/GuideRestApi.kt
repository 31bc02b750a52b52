/*
 * Declares the guide endpoints for university contents, their comments and likes, university and
 * question lists, teachers and content listings. Paged reads come in overload pairs: one without a
 * cursor for the first page and one that sends cursor as a query parameter. Those paged results
 * are typed with c, while the rest decode directly into guide entities.
 */
package com.tortario.qanda.data.network

import app.core.data.model.guide.GuideComment
import com.tortario.domain.entity.guide.GuideUniversityContents
import com.tortario.domain.entity.guide.SimpleUser
import io.reactivex.Completable
import io.reactivex.Observable
import r1.z.a.c
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GuideRestApi {

    @GET("/api/v3/guide/contents/{id}/")
    fun getUniversityContent(@Path("id") id: Int): Observable<GuideUniversityContents>

    @GET("/api/v3/guide/contents/{id}/comments/")
    fun getUniversityContentComments(@Path("id") id: Int): Observable<List<GuideComment>>

    /**
     * The comment text is sent as a form field, so the request body is
     * application/x-www-form-urlencoded.
     */
    @FormUrlEncoded
    @POST("/api/v3/guide/contents/{id}/comment/")
    fun createUniversityContentComment(
        @Path("id") id: Int,
        @Field("text") text: String
    ): Observable<GuideComment>

    @POST("/api/v3/guide/contents/{id}/like/")
    fun setUniversityContentLike(@Path("id") id: Int): Completable

    @POST("/api/v3/guide/comment/{id}/report/")
    fun setUniversityContentCommentReport(@Path("id") id: Int): Observable<GuideComment>

    @POST("/api/v3/guide/comment/{id}/like/")
    fun setUniversityContentCommentLike(@Path("id") id: Int): Observable<GuideComment>

    @GET("/api/v3/guide/university/")
    fun getUniversityList(): Observable<c<List<*>?>>

    @GET("/api/v3/guide/university/")
    fun getUniversityList(@Query("cursor") cursor: String): Observable<c<List<*>?>>

    /**
     * A null order or filter is left out of the query. For example, getUniversityQuestions(3,
     * null, 1) requests /api/v3/guide/question/?university_id=3&filter=1.
     */
    @GET("/api/v3/guide/question/")
    fun getUniversityQuestions(
        @Query("university_id") id: Int,
        @Query("order") order: Int?,
        @Query("filter") filter: Int?
    ): Observable<c<List<*>?>>

    @GET("/api/v3/guide/question/")
    fun getUniversityQuestions(
        @Query("university_id") id: Int,
        @Query("cursor") cursor: String,
        @Query("order") order: Int?,
        @Query("filter") filter: Int?
    ): Observable<c<List<*>?>>

    @GET("/api/v3/guide/university/{id}/teachers/")
    fun getAllUniversityTeachers(@Path("id") id: Int): Observable<c<List<SimpleUser>>>

    @GET("/api/v3/guide/university/{id}/teachers/")
    fun getAllUniversityTeachers(
        @Path("id") id: Int,
        @Query("cursor") cursor: String
    ): Observable<c<List<SimpleUser>>>

    /**
     * This listing has no overload without a cursor. It takes the cursor as a non-null String
     * together with the university id and category.
     */
    @GET("/api/v3/guide/contents/")
    fun getAllUniversityContents(
        @Query("university_id") id: Int,
        @Query("category") category: String,
        @Query("cursor") cursor: String
    ): Observable<c<List<GuideUniversityContents>>>
}
