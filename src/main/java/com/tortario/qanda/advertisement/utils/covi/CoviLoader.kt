/*
 * Waits for a VAST ad load to finish and turns the result into video CTA material for an in-house
 * ad. displayAwait collects uiState, which CoviPreloadListener sets to Success or Error when
 * loading ends. On Success it builds a VideoCtaMaterialParcel from the VastAd, stores it on the ad
 * and resumes with true; on Error it resumes with false. Each collected state also starts a timer
 * that ends the wait with false once the time limit, counted from loadStartTime, has passed.
 * loadStartTime and vastAd are read but not assigned here, so they need setting before
 * displayAwait runs.
 */
package com.tortario.qanda.advertisement.utils.covi

import android.content.Context
import android.os.SystemClock
import com.tortario.qanda.advertisement.R
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.data.locale.getLocaleContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import vast.VastRequest
import vast.model.VastAd

@Singleton
class CoviLoader @Inject constructor(@ApplicationContext val context: Context) {

    /**
     * Job running the uiState collection; the timeout cancels it to stop waiting.
     */
    var loadJob: Job? = null
    /**
     * elapsedRealtime value at load start; if left at 0, elapsed time is measured from boot.
     */
    var loadStartTime = 0L

    val uiState = MutableStateFlow<UiState<VastAd>>(UiState.Loading)

    /**
     * Only its offTimer is read here, as the wait limit in milliseconds; null falls back to 1000
     * ms.
     */
    var vastAd: VastRequest? = null

    suspend fun displayAwait(adType: AdType.InHouse): Boolean = suspendCancellableCoroutine { continuation ->

        loadJob = CoroutineScope(continuation.context).launch {
            // StateFlow delivers its current value first, so the first pass sees Loading or an
            // already finished result at once.
            uiState.collectLatest {
                when (it) {
                    is UiState.Success -> {

                        uiState.value.getDataOrNull()?.let {
                            val ad = adType.adScreen.adSupply.ad

                            // Minimum viewing time is 8 s, i.e. 8000 ms; portrait is true only for
                            // the exact string "9:16", so "16:9" gives landscape.
                            val videoCtaMaterialParcel =
                                VideoCtaMaterialParcel(
                                    videoUri = "NOT_USED",
                                    clickUri = it.impressionUrl,
                                    textCtaAreaTitle = it.nativeItem.title,
                                    textCtaAreaDescription = it.nativeItem.bodyCopy,
                                    textCtaButton = context.getLocaleContext().getString(R.string.btn_event_apply),
                                    minimumViewingDuration = 8.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
                                    colorCtaButtonBackground = "#000000",
                                    colorCtaButtonText = "#FFFFFF",
                                    portrait = it.videoAspectRatio == "9:16",
                                    profileImageUri = it.nativeItem.logo,
                                    colorLetterbox = "#000000")

                            // The caller reads the material from this ad object after true is
                            // returned.
                            ad.videoCtaMaterial = videoCtaMaterialParcel

                            continuation.resume(true)
                        } ?: run {
                            throw IllegalStateException("empty vastAd")
                        }
                    }
                    is UiState.Error -> {
                        continuation.resume(false)
                    }
                    else -> Unit  // Loading
                }

                // Gives up with false once the remaining waiting time has passed without a loaded ad
                launch {
                    val maxWaitingTime = vastAd?.offTimer ?: 1000L
                    val elapsedTime = SystemClock.elapsedRealtime() - loadStartTime
                    // Limit is the request's offTimer, else 1000 ms; e.g. 300 ms already elapsed gives a 700
                    // ms wait, 1000 ms or more gives 0.
                    val waitingTime = if (elapsedTime >= maxWaitingTime) 0L else maxWaitingTime - elapsedTime

                    Logger.d("waitingTime $waitingTime")
                    delay(waitingTime)

                    // Stops collecting further states; cancellation only takes effect at the next
                    // suspension, so the check below still runs.
                    loadJob?.cancel()

                    // The isActive check keeps a continuation already resumed by a Success or
                    // Error from being resumed again.
                    if (uiState.value !is UiState.Success && continuation.isActive) {
                        continuation.resume(false)
                    }
                }
            }
        }
    }

    companion object {

    }

    /**
     * Known error codes with their messages; CoviPreloadListener looks up a failure's code here,
     * and unmatched codes become UNKNOWN_ERROR.
     */
    enum class CoviError(val code: String, val message: String) {
        NO_AD(
            "E100",
            "\ud604\uc7ac \uc9c4\ud589\uc911\uc778 \ucee8\ud150\uce20\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. (\uc9c4\ud589\uc911\uc778 \uad11\uace0 \uc5c6\uc744\ub54c)"
        ),
        NO_TYPE("E001", "type \uac12\uc774 \uc815\uc758\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."),
        NO_PCODE("E002", "pcode \uac12\uc774 \uc815\uc758\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."),
        NO_COMPONY_INFO(
            "E003",
            "\ub9e4\uccb4\uc0ac \uc815\ubcf4\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ub2f4\ub2f9\uc790\uc5d0\uac8c \ubb38\uc758\ud574 \ubcf4\uc138\uc694."
        ),
        NO_CATEGORY("E004", "category \uac12\uc774 \uc815\uc758\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."),
        UNKNOWN_ERROR("E999", "\uc815\uc758 \ub418\uc9c0 \uc54a\uc740 \uc5d0\ub7ec");

        companion object
    }
}
