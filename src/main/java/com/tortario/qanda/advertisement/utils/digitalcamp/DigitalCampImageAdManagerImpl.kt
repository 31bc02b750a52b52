/*
 * Loads a mediated image ad within the material's preload timeout and records the outcome in a
 * shared state flow, then lets a later call decide whether an in-house slot should show that ad.
 * loadAd sets the load start time and moves the state from Loading to Success or Error.
 * shouldShowInHouse watches that state and waits only for the part of the preload timeout that is
 * left. The two calls share uiState, loadStartTime and displayJob, so loadAd is expected to start
 * first.
 */
package com.tortario.qanda.advertisement.utils.digitalcamp

import android.os.SystemClock
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.ImageMaterialParcel
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.baseapp.util.getIpv6Address
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.DigitalCampImageAd
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.GetDigitalCampImageAdUseCase
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import com.tortario.qanda.domain.common.utils.runIfActive
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal class DigitalCampImageAdManagerImpl @Inject constructor(
    private val getDigitalCampImageAdUseCase: GetDigitalCampImageAdUseCase,
    private val adViewLogUseCase: AdViewLogUseCase,
    private val getAdvertisingIdUseCase: GetAdvertisingIdUseCase,
) : DigitalCampImageAdManager {
    /**
     * loadAd writes this and shouldShowInHouse reads it. It is reset to Loading at each load
     * start, so a waiter sees only the newest load's outcome.
     */
    private val uiState = MutableStateFlow<UiState<DigitalCampImageAd>>(UiState.Loading)
    /**
     * Holds the collector launched by shouldShowInHouse so that its timer child can cancel it once
     * the wait ends.
     */
    private var displayJob: Job? = null
    /**
     * Elapsed-realtime mark of the last load start, used to work out how much of the preload
     * timeout is left. It stays 0 until loadAd finds a material, which makes the remaining wait 0.
     */
    private var loadStartTime: Long = 0

    override suspend fun loadAd(screen: AdScreen): DigitalCampImageAd? {
        return suspendCancellableCoroutine { c ->
            val digitalCampMaterial = screen.adSupply.ad.mediationMaterial
            // With no mediation material this resumes null at once and leaves uiState and
            // loadStartTime untouched.
            if (digitalCampMaterial == null) {
                c.resume(null)
                return@suspendCancellableCoroutine
            }
            loadStartTime = SystemClock.elapsedRealtime()
            uiState.value = UiState.Loading
            // Launched in the caller's context, so cancelling the caller also cancels the request.
            CoroutineScope(c.context).launch {
                try {
                    // The timeout covers both the advertising-id lookup and the ad request. When
                    // it runs out, a TimeoutCancellationException is thrown and handled by the
                    // catch below.
                    withTimeout(digitalCampMaterial.preloadTimeout) {
                        coroutineScope {
                            val advertisingId = getAdvertisingIdUseCase()
                            val ad = getDigitalCampImageAdUseCase(
                                digitalCampMaterial.token,
                                advertisingId.orEmpty(),
                                getIpv6Address(),
                            )
                            // Only a non-null ads list counts as loaded. An empty list is still
                            // published as Success.
                            if (ad?.ads != null) {
                                uiState.value = UiState.Success(ad)
                                c.runIfActive {
                                    resume(ad)
                                }
                            } else {
                                uiState.value = UiState.Error(Exception("DigitalCampAd is null"))
                                c.runIfActive {
                                    resume(null)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Publishes Error and resumes only if no result was delivered yet, so a late
                    // failure never overrides a loaded ad.
                    if (!c.isCompleted) {
                        uiState.value = UiState.Error(e)
                        c.runIfActive {
                            resume(null)
                        }
                        Timber.e(e)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the load outcome is known or the preload time runs out. True means the
     * in-house slot's image material was replaced with the loaded ad.
     */
    override suspend fun shouldShowInHouse(inHouse: AdType.InHouse): Boolean {
        return suspendCancellableCoroutine { c ->
            displayJob = CoroutineScope(c.context).launch {
                // collectLatest restarts this block on each new state and cancels the previous
                // block's timer child.
                uiState.collectLatest { state ->
                    if (state !is UiState.Loading) {
                        if (state is UiState.Error) c.runIfActive {
                            resume(false)
                        } else if (state is UiState.Success) c.runIfActive {
                            uiState.value.getDataOrNull()
                                ?.ads?.firstOrNull()?.run {
                                    // Copies the first ad's click, image and impression URIs into
                                    // the in-house slot so it shows as a plain image ad. An empty
                                    // list resumes with false.
                                    inHouse.adScreen.adSupply.ad.imageMaterial =
                                        ImageMaterialParcel(landingUrl, imageUrl, impressionUrl)
                                    resume(true)
                                } ?: resume(false)
                        }
                    }
                    // Wait out the rest of the preload timeout, then give up unless an ad has loaded
                    launch {
                        val digitalCampMaterial = inHouse.adScreen.adSupply.ad.mediationMaterial
                        // Falls back to 1_000 ms when the slot has no mediation material.
                        val timeout = digitalCampMaterial?.preloadTimeout ?: 1_000
                        val elapsedTime = SystemClock.elapsedRealtime() - loadStartTime
                        // With a timeout of 3000 and a load that started 1200 ms ago, this waits
                        // 1800 ms. If 3500 ms have already passed, it waits 0.
                        val waitingTime = if (elapsedTime >= timeout) 0L else timeout - elapsedTime
                        Timber.d("waitingTime $waitingTime")
                        delay(waitingTime)
                        // Cancelling the collector also cancels this child, but the checks below
                        // do not suspend and still run.
                        displayJob?.cancel()
                        // On Success the collector has already resumed with true or false, so
                        // there is nothing left to do.
                        if (uiState.value is UiState.Success)
                            return@launch
                        c.runIfActive {
                            resume(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Exposes the mutable flow itself, not a read-only view.
     */
    override val uiStateFlow get() = uiState

    /**
     * Runs adViewLogUseCase and logs any failure with Timber instead of rethrowing it.
     */
    private suspend fun logging(adReport: AdReport) {
        runCatching {
            adViewLogUseCase(adReport)
        }.onFailure { e ->
            Timber.e(e)
        }
    }
}
