/*
 * Retrofit declarations on RxJava 2 types that read the lists of countries and English exams and
 * patch the user's nationality and exam.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.englishInfo.Country
import com.tortario.domain.entity.englishInfo.EnglishExam
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

/** The English user's settings on the server (see EnglishInfoRepository). */
interface EnglishInfoRestApi {
    @GET("/api/v3/english/countries/")
    fun getCountries(): Single<List<Country>>

    /**
     * The map is serialized by Gson as the JSON object of the PATCH body.
     */
    @PATCH("/api/v3/english/me/nationality/")
    fun updateNationality(@Body body: Map<String, Int>): Completable

    @GET("/api/v3/english/exams/")
    fun getEnglishExams(): Single<List<EnglishExam>>

    /**
     * The values are nullable; the Gson built in RxApiModule does not enable null serialization.
     */
    @PATCH("/api/v3/english/me/exams/")
    fun updateUserEnglishExam(@Body body: Map<String, String?>): Completable
}
