/*
 * Declares the Retrofit calls for the university guide and the current user. Each call returns an
 * RxJava Single or Completable that runs when subscribed, and GuideRepository adds the schedulers.
 */
package app.modules.main.data.guide

import app.modules.account.model.LiveClassUserInfo
import com.tortario.domain.entity.guide.GuideUniversityContents
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The university guide's contents, their likes and comments, and the signed-in user. */
interface GuideRestApi {
    /**
     * Paths start with a slash, so Retrofit resolves them against the host root and drops any path
     * in the base URL.
     */
    @GET("/api/v3/guide/university/contents/{id}/")
    fun getUniversityContent(@Path("id") id: Int): Single<GuideUniversityContents>

    @GET("/api/v3/guide/university/contents/{id}/related/")
    fun getRelatedContents(@Path("id") id: Int): Single<List<GuideUniversityContents>>

    /**
     * Liking and unliking use the same path; POST adds the like and DELETE removes it. The
     * Completable reports only success or failure.
     */
    @POST("/api/v3/guide/university/contents/{id}/like/")
    fun like(@Path("id") id: Int): Completable

    @DELETE("/api/v3/guide/university/contents/{id}/like/")
    fun unlike(@Path("id") id: Int): Completable

    @FormUrlEncoded
    @POST("/api/v3/guide/university/contents/{id}/comments/")
    fun postComment(@Path("id") id: Int, @Field("content") content: String): Single<GuideUniversityContents>

    /**
     * This path sits on the same host but under the account service rather than the guide API.
     */
    @GET("/account-service/users/me")
    fun getMe(): Single<LiveClassUserInfo>
}
