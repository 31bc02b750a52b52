/*
 * Declares one Retrofit POST for page search that sends a string map as the request body and emits
 * the parsed PageSearchEntity once through an RxJava Single.
 */
package com.tortario.page_search.data.network

import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap
import com.tortario.page_search.domain.entity.PageSearchEntity

interface PageSearchRestApi {
    @POST("/search-service/api/v1/page/search/")
    fun getPageSearchEntity(
        @Body params: HashMap<String, String>
    ): Single<PageSearchEntity>
}
