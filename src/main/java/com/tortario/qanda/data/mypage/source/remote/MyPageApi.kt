/*
 * Retrofit endpoint returning a deferred Call for the my-page DTO.
 */
package com.tortario.qanda.data.mypage.source.remote

import com.tortario.qanda.data.mypage.model.MyPageDto
import retrofit2.Call
import retrofit2.http.GET

interface MyPageApi {

    @GET("/composite-service/pages/myPage")
    fun getMyPage(): Call<MyPageDto>
}
