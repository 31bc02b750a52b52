/*
 * Retrofit interface for two school-exam-service calls. One GET checks by id whether an upload is
 * possible, and one POST creates papers from a request body. The id is marked encoded, so Retrofit
 * puts it into the path without escaping it.
 */
package com.tortario.qanda.data.schoolexam.source.remote

import com.tortario.qanda.data.schoolexam.model.PaperRequest
import com.tortario.qanda.data.schoolexam.model.PaperResponse
import com.tortario.qanda.data.schoolexam.model.SchoolExamCheckUploadResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SchoolExamApi {

    // 학교 시험지 업로드 가능 여부 체크
    @GET("/school-exam-service/v1/{id}")
    fun checkIsPossibleUpload(@Path(value = "id", encoded = true) id: String): Call<SchoolExamCheckUploadResponse>

    // 페이퍼 생성
    @POST("/school-exam-service/v1/papers")
    fun createPapers(@Body paper: PaperRequest): Call<PaperResponse>
}
