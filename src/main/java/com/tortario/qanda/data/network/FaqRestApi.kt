/*
 * Fetches FAQ lists: the general list from v3 support and the teacher list from v2.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.Faq
import io.reactivex.Observable
import retrofit2.http.GET

interface FaqRestApi {
    @GET("/api/v3/support/faq/")
    fun getHelps(): Observable<List<Faq>>

    @GET("/api/v2/faq/teacher/")
    fun getTeacherHelps(): Observable<List<Faq>>
}
