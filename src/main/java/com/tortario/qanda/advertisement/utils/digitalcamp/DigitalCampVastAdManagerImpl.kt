/*
 * Fetches a DigitalCamp VAST ad for an ad screen, publishes its progress in a shared UiState flow,
 * and reports the ad's tracking URLs during playback. loadAd records a start time, sets the state
 * to Loading, and resolves to Success or Error within the material's preload timeout.
 * shouldShowInHouse watches that same flow and answers whether the in-house slot can play, filling
 * its video CTA material from the first linear creative. Call loadAd before shouldShowInHouse,
 * because the second method's wait is measured from loadAd's start time. The addTrackingEvents
 * methods fire matching tracking URLs in the background and remove each event from the list once
 * it has fired, so it fires only once.
 */
package com.tortario.qanda.advertisement.utils.digitalcamp

import android.content.Context
import android.os.SystemClock
import com.tortario.qanda.advertisement.R
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.TrackingEventParcel
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.baseapp.util.getIpv6Address
import com.tortario.qanda.data.common.util.parseDurationMillis
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.DigitalCampVastAd
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.DigitalCampAdLogUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.GetDigitalCampVastAdUseCase
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import com.tortario.qanda.domain.common.utils.runIfActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DigitalCampVastAdManagerImpl @Inject constructor(
    private val getDigitalCampVastAdUseCase: GetDigitalCampVastAdUseCase,
    private val digitalCampAdLogUseCase: DigitalCampAdLogUseCase,
    private val adViewLogUseCase: AdViewLogUseCase,
    private val getAdvertisingIdUseCase: GetAdvertisingIdUseCase
) : DigitalCampVastAdManager {

    /**
     * Shared between loadAd, which writes it, and shouldShowInHouse, which collects it; it starts
     * as Loading before any load.
     */
    private val uiState = MutableStateFlow<UiState<DigitalCampVastAd>>(UiState.Loading)

    override val uiStateFlow: MutableStateFlow<UiState<DigitalCampVastAd>>
        get() = uiState

    override suspend fun shouldShowInHouse(house: AdType.InHouse): Boolean {
        return suspendCancellableCoroutine { continuation ->
            job = CoroutineScope(continuation.context).launch {
                uiState.collectLatest { state ->
                    when (state) {
                        is UiState.Error -> {
                            continuation.runIfActive { resume(false) }
                        }
                        is UiState.Success -> {
                            try {
                            val vastAd = uiState.value.getDataOrNull()
                            with(house.adScreen.adSupply.ad) {
                                // Only the first creative's linear part is used. Each missing
                                // field throws IllegalStateException through error(), and the
                                // catch below turns that into a false answer.
                                val first = vastAd?.ad?.inLine?.creatives?.creativeList?.firstOrNull()?.linear
                                    ?: error("empty vastAd")
                                // Replaces the ad's CTA material as a side effect. The rejection
                                // text falls back to an empty string when no context has been set
                                // through initialize.
                                videoCtaMaterial = VideoCtaMaterialParcel(
                                    first.mediaFiles?.mediaFileList?.firstOrNull()?.url ?: error("empty videoUri"),
                                    first.videoClicks?.clickThrough?.clickUrl ?: error("empty clickThrough"),
                                    uiState.value.getDataOrNull()?.ad?.inLine?.adTitle ?: error("empty adTitle"),
                                    "",
                                    context?.getString(R.string.advertisement_text_rejection_text) ?: "",
                                    15.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
                                    "#000000",
                                    "#FFFFFF",
                                    false,
                                    null,
                                    null,
                                    first.trackingEvents?.trackingList?.map { item ->
                                        TrackingEventParcel(
                                            item.event ?: error("empty event"),
                                            item.offset,
                                            item.url ?: ""
                                        )
                                    }?.toMutableList()
                                )
                            }
                            continuation.runIfActive { resume(true) }
                            } catch (e: IllegalStateException) {
                                Timber.d(e)
                                continuation.runIfActive { resume(false) }
                            }
                        }
                        else -> Unit
                    }

                    // Launched in the job's scope on every emission, Loading included, so the
                    // timeout still runs while the ad is pending.
                    launch {
                        // Give up on the ad if it is not ready once the preload timeout has passed
                        val delayTime = house.adScreen.adSupply.ad.mediationMaterial?.preloadTimeout ?: 1000L
                        val elapsed = SystemClock.elapsedRealtime() - startTimeMillis
                        val waitingTime = if (elapsed >= delayTime) 0L else delayTime - elapsed
                        Timber.d("waitingTime $waitingTime")
                        delay(waitingTime)
                        // Stops the collection so that later state changes cannot resume the
                        // continuation again.
                        job?.cancel()
                        if (uiState.value !is UiState.Success) {
                            continuation.runIfActive { resume(false) }
                        }
                    }
                }
            }
        }
    }

    /**
     * The collection started by the latest shouldShowInHouse call, kept so the timeout coroutine
     * can cancel it.
     */
    private var job: Job? = null

    /**
     * Set by loadAd from elapsedRealtime; shouldShowInHouse measures its wait from this value.
     */
    private var startTimeMillis = 0L
    private var context: Context? = null

    /**
     * After this call, new CTA materials get an empty rejection text.
     */
    override fun clear() {
        context = null
    }

    override fun initialize(context: Context?) {
        this.context = context
    }

    override suspend fun loadAd(screen: AdScreen): DigitalCampVastAd? {
        return suspendCancellableCoroutine { continuation ->
            val material = screen.adSupply.ad.mediationMaterial ?: return@suspendCancellableCoroutine continuation.resume(null)
            startTimeMillis = SystemClock.elapsedRealtime()
            uiState.value = UiState.Loading
            CoroutineScope(continuation.context).launch {
                try {
                    // If the advertising id and the VAST request together take longer than the
                    // preload timeout, the timeout exception reaches the catch below and the call
                    // ends as Error with a null result.
                    withTimeout(material.preloadTimeout) {
                        coroutineScope {
                            val adId = getAdvertisingIdUseCase.invoke() ?: ""
                            val vastData = getDigitalCampVastAdUseCase.getVastAd(material.token, adId, getIpv6Address())
                            // A response with no ad counts as an Error, so shouldShowInHouse
                            // answers false right away instead of waiting.
                            if (vastData?.ad != null) {
                                uiState.value = UiState.Success(vastData)
                                continuation.runIfActive {
                                    resume(vastData)
                                }
                            } else {
                                uiState.value = UiState.Error(Exception("DigitalCampAd is null"))
                                continuation.runIfActive {
                                    resume(null)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The state becomes Error only inside runIfActive, together with the null
                    // resume.
                    continuation.runIfActive {
                        uiState.value = UiState.Error(e)
                        resume(null)
                    }
                    Timber.d(e)
                }
            }
        }
    }

    private fun logging(report: AdReport) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                adViewLogUseCase(report)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    /**
     * Fires every event with an offset whose parsed offset is at or before time. Filtering first
     * iterates over a copy, so removing fired events from the original list is safe during the
     * loop.
     */
    override fun addTrackingEventsAt(time: Long, trackingEvents: MutableList<TrackingEventParcel>) {
        trackingEvents.filter { it.offset != null }.forEach { event ->
            val offset = event.offset.orEmpty()
            if (time >= parseDurationMillis(offset)) {
                digitalCampAdLog(event.url)
                trackingEvents.remove(event)
            }
        }
    }

    /**
     * Only the highest threshold reached fires, so each call fires at most one event. Example:
     * with a duration of 1000, complete fires at 984 or later, thirdQuartile from 750, midpoint
     * from 500 and firstQuartile from 250. Since fired events are removed, repeated calls at the
     * same time do nothing.
     */
    override fun addTrackingEventsBetween(time: Long, duration: Long, trackingEvents: MutableList<TrackingEventParcel>) {
        when {
            time >= (duration - 16) -> {
                fire("complete", trackingEvents)
            }
            time >= (duration * 3 / 4) -> {
                fire("thirdQuartile", trackingEvents)
            }
            time >= (duration / 2) -> {
                fire("midpoint", trackingEvents)
            }
            time >= (duration / 4) -> {
                fire("firstQuartile", trackingEvents)
            }
        }
    }

    /**
     * Fires only the first start event, then removes it so later calls skip it. A null list is
     * ignored.
     */
    override fun addTrackingEvents(trackingEvents: MutableList<TrackingEventParcel>?) {
        trackingEvents?.apply {
            find { it.event == "start" }?.also { event ->
                digitalCampAdLog(event.url)
                remove(event)
            }
        }
    }

    /**
     * Fires the first event with this exact name, if any, then removes it.
     */
    private fun fire(event: String, trackingEvents: MutableList<TrackingEventParcel>) {
        trackingEvents.find { it.event == event }?.also { trackingEvent ->
            digitalCampAdLog(trackingEvent.url)
            trackingEvents.remove(trackingEvent)
        }
    }

    /**
     * Sends the request on the IO dispatcher without waiting for it. Failures are only logged, so
     * playback never waits on tracking calls.
     */
    private fun digitalCampAdLog(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                digitalCampAdLogUseCase(url)
            }.onFailure {
                Timber.d(it)
            }
        }
    }
}
