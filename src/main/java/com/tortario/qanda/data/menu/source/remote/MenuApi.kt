/*
 * Declares two Retrofit GET endpoints that each return a deferred Call of MenuDto, sending a
 * nullable Cache-Control header (Retrofit leaves a null header out) and a version query parameter.
 */
package com.tortario.qanda.data.menu.source.remote

import com.tortario.qanda.data.menu.model.MenuDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

internal interface MenuApi {
    @GET("/composite-service/menu/all")
    fun getAllMenu(
        @Header("Cache-Control") cacheControl: String?,
        @Query("version") version: String,
    ): Call<MenuDto>

    @GET("/composite-service/pages/myPage/v2")
    fun getMyMenu(
        @Header("Cache-Control") cacheControl: String?,
        @Query("version") version: String,
    ): Call<MenuDto>

}
