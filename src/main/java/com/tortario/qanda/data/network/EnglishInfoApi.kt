/*
 * Retrofit interface for the account endpoints that list English exams and nationalities, read the
 * current user's saved choices and post new ones. The reads return q-wrapped results. The two
 * POSTs take an untyped map as the JSON body and return a Completable, so callers learn only
 * whether the call succeeded or failed.
 */
package com.tortario.qanda.data.network

import common.app.domain.model.englishinfo.OwnerNationality
import common.app.domain.model.englishinfo.UserEnglishExam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import com.tortario.domain.entity.englishInfo.Country
import com.tortario.domain.entity.englishInfo.EnglishExam

import io.reactivex.Completable
import io.reactivex.q

import java.util.HashMap

interface EnglishInfoApi {
    @GET("/api/v3/future/accounts/exam/")
    fun getEnglishExam(): q<List<EnglishExam>>


    @GET(" /api/v3/future/accounts/nationality/user/me/")
    fun getOwnerNationality(): q<OwnerNationality>


    @GET("/api/v3/future/accounts/nationality/")
    fun getCountries(): q<List<Country>>


    @GET("/api/v3/future/accounts/exam/user/me/")
    fun getMyEnglishExam(): q<List<UserEnglishExam>>


    /**
     * CountrySettingPresenter sends a single entry, "nationality" mapped to the country id.
     */
    @POST("/api/v3/future/accounts/nationality/user/setting/")
    fun updateNationality(@Body body: HashMap<String, Any>): Completable


    @POST("/api/v3/future/accounts/exam/user/setting/")
    fun updateUserEnglishExam(
            @Body chosenExams: HashMap<String, Any>
    ): Completable
}
