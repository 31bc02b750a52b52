/*
 * Declares Retrofit suspend calls for poking a user and for reading or toggling that user's
 * no-poke notification entry; every call returns Response<Unit>, so callers learn only the HTTP
 * status.
 */
package com.tortario.timer.data.api

import com.tortario.timer.data.repository.PokeSwitchRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PokeApi {

    @POST("/api/v3/future/study/poke/{userId}/user/")
    suspend fun pokeUser(
        @Path("userId") userId: Int
    ): Response<Unit>

    /**
     * No body is parsed, so the answer lies in the status code alone.
     */
    @GET("/api/v3/future/study/no-poke-notification/{userId}/")
    suspend fun isUserPokeOn(
        @Path("userId") userId: Int
    ): Response<Unit>

    /**
     * Pokes are switched on by deleting the user's no-poke entry, while switchPokeOff creates one
     * from the request body.
     */
    @DELETE("/api/v3/future/study/no-poke-notification/{userId}/")
    suspend fun switchPokeOn(
        @Path("userId") userId: Int
    ): Response<Unit>


    @POST("/api/v3/future/study/no-poke-notification/")
    suspend fun switchPokeOff(
        @Body request: PokeSwitchRequest
    ): Response<Unit>

}
