/*
 * Declares the Retrofit endpoints for live classes: subject and lecture lists, the ongoing-lecture
 * check, feedback messages and submission, and the home banner. Nothing is sent until a caller
 * subscribes to the returned Single or Completable.
 */
package com.tortario.liveClass.network

import app.core.data.live.model.FeedbackMessage
import app.core.data.live.model.HomeBanner
import app.core.data.live.model.OngoingLectureStatus
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.subject.LiveClassLecture
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveClassApi {

    /**
     * 과목 조회 API
     */
    @GET("api/v3/future/live/subject/")
    fun requestSubjectList(): Single<List<LiveClassSubject>>

    /**
     * 강의 조회 API
     */
    @GET("/api/v3/future/live/lecture/")
    fun requestLectureList(@Query("subject_id") subjectId: Int): Single<List<LiveClassLecture>>

    /**
     * 진행중인 강의 확인 API
     */
    @GET("/api/v3/future/live/lecture/ongoing/")
    fun requestCheckNewOngoing(): Single<OngoingLectureStatus>

    /**
     * 만족도 메시지 조회 API
     */
    @GET("/api/v3/future/live/feedback/string/")
    fun requestFeedbackList(@Query("rate") rate: Int): Single<List<FeedbackMessage>>

    /**
     * 만족도 등록 API
     */
    @POST("/api/v3/future/live/lecture/{lecture_id}/feedback/")
    fun requestPostFeedback(@Path("lecture_id") lecture_id: String, @Body body: HashMap<String, Any>): Completable

    /**
     * 프로모션 가져오기
     */
    @GET("/api/v3/constant/home/banner/")
    fun requestBanner(@Query("priority") priority: Int?): Single<Response<HomeBanner>>

}
