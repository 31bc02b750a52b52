/*
 * Runs one ad load. fetchAdInternal records a start time, calls the beforeLoad hook and awaits
 * requestAd. A success goes through onSuccess and loadAndPrepare, and a failure goes through
 * onFailure into an error LoadResult. Subclasses supply the request, the hooks and the model
 * loading, and onLoadResult then waits on an exposure job to decide whether the result may still
 * be used.
 */
package com.kakao.adfit.common

import android.os.SystemClock
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.exposure.ExposureJob
import com.kakao.adfit.exposure.Logger
import kotlinx.coroutines.CoroutineScope

abstract class AdAdapter(
    val name: String,
    val adTypeName: String,
    val adUnitId: String,
    private val coroutineScope: CoroutineScope
) {

    // Job of the load in progress; cleared once loading has finished.
    private var owner: ExposureJob? = null

    private var loadStartTime = 0L

    /**
     * Milliseconds since the last fetchAdInternal began, on the elapsedRealtime clock so
     * wall-clock changes don't skew it; before any load it counts from zero.
     */
    val elapsedTime: Long
        get() = SystemClock.elapsedRealtime() - loadStartTime

    abstract val isOwnerDestroyed: Boolean

    /**
     * False when no job is held, because a null result does not equal true.
     */
    val isOwnerActive: Boolean
        get() = owner?.isRunning() == true

    abstract suspend fun requestAd(timeoutMillis: Int): AdResponse

    open suspend fun fetchAd(timeoutMillis: Int): LoadResult = fetchAdInternal(timeoutMillis)

    open suspend fun fetchAdInternal(timeoutMillis: Int): LoadResult {
        // Set before requestAd so that elapsedTime in later log messages covers the whole request.
        loadStartTime = SystemClock.elapsedRealtime()
        beforeLoad()

        val response = requestAd(timeoutMillis)
        return when (response) {
            is AdSuccess -> {
                onSuccess(response)
                loadAndPrepare(response)
            }
            is AdFailure -> {
                onFailure(response)
                createError(
                    response.error.errorCode,
                    "Request failed. [e = ${response.error.errorCode}, ${response.message}]"
                )
            }
            else -> createError(AdError.INVALID_AD.errorCode, "Unexpected response type.")
        }
    }

    abstract fun beforeLoad()

    abstract fun onSuccess(response: AdSuccess)

    abstract fun onFailure(response: AdFailure)

    abstract suspend fun loadWith(response: AdSuccess): AdModel?

    abstract suspend fun loadPrepared(model: AdModel)

    open fun createResult(model: AdModel, message: String): LoadResult {
        return LoadResult.fromModel(model, message)
    }

    open fun createError(errorCode: Int, errorMessage: String): LoadResult {
        return LoadResult.fromError(errorCode, errorMessage)
    }

    /**
     * Returns false if the owner is destroyed before or during the exposure wait, or if
     * awaitExposure returns false; owner is cleared only after a true await.
     */
    open suspend fun onLoadResult(job: ExposureJob, loadResult: LoadResult): Boolean {
        if (isOwnerDestroyed) {
            return false
        }

        if (job.awaitExposure()) {
            owner = null
            Logger.info("$name loading is finished. ${loadResult.describe()} [elapsed = ${elapsedTime}ms]")
            // Checked again because the owner can be destroyed while awaitExposure is suspended.
            if (isOwnerDestroyed) {
                Logger.warn("$name owner is destroyed during loading.")
                return false
            }
            return true
        }
        return false
    }

    open suspend fun prepareAd() {
    }

    /**
     * Stops at the first failure: a null model gives INVALID_AD, and prepare() returning false
     * gives NO_AD; loadPrepared runs only for a prepared model.
     */
    suspend fun loadAndPrepare(response: AdSuccess): LoadResult {
        val ad = loadWith(response)
        if (ad == null) {
            return createError(AdError.INVALID_AD.errorCode, "Unexpected response type.")
        }

        // Guarded so the id and dsp lookups happen only when debug logging is on.
        if (Logger.config.isDebugEnabled()) {
            Logger.debug("$name receive $adTypeName. [id = ${ad.getId()}] [dsp = ${ad.getDsp()}] [elapsed = ${elapsedTime}ms]")
        }
        val prepared = ad.prepare()
        if (prepared.not()) {
            return createError(AdError.NO_AD.errorCode, "Preparing failed.")
        }
        loadPrepared(ad)
        return createResult(ad, "$adTypeName is loaded. [id = ${ad.getId()}] [dsp = ${ad.getDsp()}]")
    }
}
