/*
 * Posts learning logs built from string-keyed maps; each Completable completes when the server
 * accepts the request and errors otherwise.
 */
package com.tortario.punda.data

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PundaLogApi {

    @POST("/log/user_learning_scope/")
    fun sendLearningScopeSettingLog(@Body log: HashMap<String, Any>): Completable

    @POST("/log/track_user_leaving/")
    fun sendTrackLeavingUserLog(@Body log: HashMap<String, Any>): Completable

}
