/*
 * Receives VAST load results and hands them to CoviLoader. Success publishes the ad as uiState
 * Success, and failure publishes an Error with a message. Each result also resumes the
 * continuation given at construction with true or false.
 */
package com.tortario.qanda.advertisement.utils.covi

import android.os.SystemClock
import com.tortario.qanda.baseapp.util.UiState
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import vast.VastLoadListener
import vast.model.VastAd
import vast.model.VastAdError

class CoviPreloadListener(
    val loader: CoviLoader,
    val continuation: CancellableContinuation<Boolean>
) : VastLoadListener {

    override fun onSuccess(vastAd: VastAd) {

        Logger.d("ElapsedTime : ${SystemClock.elapsedRealtime() - loader.loadStartTime}")

        loader.uiState.value = UiState.Success(vastAd)

        continuation.resume(true)
    }

    override fun onError(adError: VastAdError) {
        val errorCode = adError.errorCode
        // For example "E002" maps to NO_PCODE and its message; an unmatched code keeps the
        // library's own message via UNKNOWN_ERROR.
        val coviError = CoviLoader.CoviError.values().firstOrNull { it.code == errorCode }
            ?: CoviLoader.CoviError.UNKNOWN_ERROR

        val errorMessage = when (coviError) {
            CoviLoader.CoviError.UNKNOWN_ERROR -> adError.errorMessage
            else -> coviError.message
        }

        Logger.w("onLoadFailure code : $errorCode message : $errorMessage")
        loader.uiState.value = UiState.Error(Throwable(errorMessage))

        continuation.resume(false)
    }
}
