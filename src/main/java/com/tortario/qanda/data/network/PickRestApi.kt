/*
 * Declares the curation endpoints for contents, their comments, likes and related contents.
 * Comment pages are Observables of Result, which deliver HTTP and network failures as values
 * instead of stream errors, and a second overload adds a cursor.
 */
package com.tortario.qanda.data.network

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PickRestApi {

    @GET("/api/v3/curation/contents/{id}/")
    fun getContents(@Path("id") id: Int): Single<*>

    @GET("/api/v3/curation/contents/{id}/comments/")
    fun getComments(@Path("id") id: Int): Observable<Result<List<*>?>>

    @GET("/api/v3/curation/contents/{id}/comments/")
    fun getComments(@Path("id") id: Int, @Query("cursor") cursor: String): Observable<Result<List<*>?>>

    @FormUrlEncoded
    @POST("/api/v3/curation/contents/{id}/comment/")
    fun createComment(@Path("id") id: Int, @Field("text") text: String): Single<*>

    /**
     * The reason text is a form field, so the request body is form-encoded.
     */
    @FormUrlEncoded
    @POST("/api/v3/curation/comment/{id}/report/")
    fun reportComment(@Path("id")id: Int, @Field("reason")text: String): Completable

    /**
     * Likes are sent as GET requests with no body. This one returns a Single, while the contents
     * like returns a Completable.
     */
    @GET("/api/v3/curation/comment/{id}/like/")
    fun likeComment(@Path("id") id: Int): Single<*>

    @GET("/api/v3/curation/contents/{id}/like/")
    fun likeContents(@Path("id") id: Int): Completable

    @GET("/api/v3/curation/contents/{id}/related/")
    fun relatedContents(@Path("id")id: Int, @Query("tag_id")tagId: Int): Single<List<*>>
}
