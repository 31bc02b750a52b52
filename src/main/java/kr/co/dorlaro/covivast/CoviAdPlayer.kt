/*
 * Drives one VAST video ad on an ExoPlayer and sends its tracking beacons. startPlayback prepares
 * the media once, attaches PlayerEventListener, restarts an AdTimeoutTask timer and queues a
 * PlayerMessage per tracking event through trackEvent. handlePlayback then starts or resumes
 * playback and raises AdEventListener callbacks. The helpers receive this instance, so its public
 * flags are open to them. vastAd is lateinit and must be set before startPlayback, trackEvent or
 * fireImpression runs.
 */
package kr.co.dorlaro.covivast

import android.content.Context
import android.net.Uri
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlayerMessage
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.LinkedHashMap
import java.util.Timer
import kotlin.jvm.internal.Ref
import vast.AdTimeoutTask
import vast.PlayerEventListener
import vast.TrackingEventCallback
import vast.model.VastAd

class CoviAdPlayer(exoPlayer: ExoPlayer) {

    val httpClient: OkHttpClient
    var context: Context? = null

    lateinit var vastAd: VastAd

    enum class VideoPlayState {
        NONE,
        STARTED,
        PAUSE,
        RESUME,
        ENDED,
        ERROR
    }

    interface AdEventListener {
        fun onStart()
        fun onComplete()
        fun onSkip()
        fun onProgress()
        fun onError()
        fun onPause()
        fun onResume()
    }


    var vendor: String = "atp"
    var adListener: AdEventListener? = null
    var player: ExoPlayer? = null

    /**
     * Set when fireImpression sends; the send-once guard is the tracking entry's sendCount, not
     * this flag.
     */
    var impressionFired: Boolean = false
    var duration: Int = 0                   // ad duration
    var hasClickThrough: Boolean = false           // click through url available
    var started = false
    /**
     * handlePlayback calls onStart only while this is 0, so resetting started alone does not
     * repeat onStart.
     */
    var startCount = 0
    var progressTimer: Timer? = null
    var autoStartPending = false
    var listenerAttached = false
    var sourcePrepared = false
    var errored = false
    var firstLoad = true
    var suspended = false
    var playState = VideoPlayState.NONE
    var elapsedSeconds = 0
    var repeatCount = 1

    /**
     * Holds the pending message per tracking key in insertion order. startPlayback nulls every
     * value and then refills them, and TrackingCallback nulls a key when its request ends. sec15
     * and sec30 stay null for ads shorter than 15 or 30 seconds.
     */
    var trackingEvents: LinkedHashMap<String, PlayerMessage?> = linkedMapOf(
        "start" to null,
        "vimp" to null,
        "sec15" to null,
        "sec30" to null,
        "qtr1" to null,
        "qtr2" to null,
        "qtr3" to null,
        "qtr4" to null
    )

    var playerListener: PlayerEventListener

    init {
        this.httpClient = OkHttpClient()
        this.player = exoPlayer
        this.playerListener = PlayerEventListener(this)
    }

    //region Tracking Event
    fun trackEvent(name: String): PlayerMessage? {

        // name must be a key of the creative's trackEvents, otherwise !! throws
        // NullPointerException.
        val tracking = vastAd.creative.trackEvents[name]!!

        val url = tracking.url
        val offset = tracking.offset
        // These Ref boxes are handed to TrackingEventCallback, so it holds the same count and
        // position objects built here.
        val sendCount = Ref.IntRef()
        sendCount.element = tracking.sendCount
        var playerSession: PlayerMessage? = null

        val toffset = Ref.LongRef()

        // start is placed at a fixed 10 ms. Other events convert the offset from seconds, so an
        // offset of 7.5 gives 7500 ms.
        if (name == "start") {
            toffset.element = 10L
        } else {
            toffset.element = (offset * 1000.0).toLong()
        }

        // Without a URL nothing is scheduled and null goes into that key's slot.
        if (url == "") {
            return playerSession
        }

        // A null player also yields no message and a null result.
        val message = this.player?.createMessage(
            TrackingEventCallback(
                count = sendCount,
                trackingEvent = tracking,
                event = name,
                player = this,
                trackingUrl = url,
                positionMs = toffset
            )
        )

        if (message != null) {
            // deliver on the main looper at the offset, then drop the message
            val mainLooper = Looper.getMainLooper()
            message.setLooper(mainLooper)
            val position = toffset.element
            message.setPosition(position)
            message.setDeleteAfterDelivery(true)
            message.send()
            playerSession = message
        }

        return playerSession
    }

    fun fireImpression() {

        val tracking = vastAd.creative.trackEvents["imp"]!!

        val url = tracking.url
        val offset = tracking.offset
        val sendCount = tracking.sendCount
        val offsetMs = (offset * 1000).toLong()

        // The count is raised before the request is enqueued, so a second call sends nothing even
        // if the first request fails.
        if (sendCount == 0) {
            tracking.sendCount++
            impressionFired = true

            val request = Request.Builder().url(url).build()
            val call = httpClient.newCall(request)

            // The call runs asynchronously. The response is closed to release the connection, and
            // failures are ignored.
            FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    response.close()
                }

                override fun onFailure(call: Call, e: IOException) {
                    // 실패 응답 받은 경우
                }
            })
        }
    }

    /**
     * Sets playWhenReady on every call, whatever the state. startPlayback calls it only for vendor
     * atp when autoStartPending is set.
     */
    fun handlePlayback() {
        player?.setPlayWhenReady(true)
        when {
            // onStart fires only while startCount is 0. Later calls resume only from PAUSE or
            // ERROR; any other state just calls setPlayWhenReady(true).
            !started -> {
                started = true
                if (startCount == 0) {
                    startCount += 1
                    adListener?.onStart()
                }
                playState = VideoPlayState.STARTED
            }
            playState == VideoPlayState.PAUSE || playState == VideoPlayState.ERROR -> {
                playState = VideoPlayState.RESUME
                adListener?.onResume()
            }
        }
    }

    fun startPlayback() {

        val errors: Boolean
        val suspends: Boolean

        // prepare the source
        if (!sourcePrepared) {
            val videoUrl = vastAd.creative.mediaFile.url
            // duration is later compared with 15 and 30 to decide whether sec15 and sec30 are
            // scheduled.
            duration = vastAd.creative.duration
            val uri = Uri.parse(videoUrl)
            val mediaItem: MediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
            player?.prepare()
            // This flag and listenerAttached make the setup one-time, so repeated calls neither
            // re-prepare the source nor add the listener twice.
            sourcePrepared = true
        }

        // attach listener if hasn't been done yet
        if (!listenerAttached) {
            player?.addListener(playerListener)
            listenerAttached = true
        }

        // update click through
        val clickThroughUrl = vastAd.creative.videoClicks.clickThrough
        val clickTrackingUrl = vastAd.creative.videoClicks.clickTracking

        // Requires both URLs to be non-blank; a click-through URL with a blank tracking URL leaves
        // this false.
        hasClickThrough = !clickThroughUrl.isBlank() && !clickTrackingUrl.isBlank()

        // check if errored or suspended
        suspends = suspended
        errors = errored

        if (!errors && !suspends) {
            // On the first load autoStartPending is left as it is, so playback auto-starts only if
            // it was already pending.
            if (!firstLoad) autoStartPending = true
            // The old timer is cancelled first, so a restart does not leave two timers ticking.
            // The new non-daemon Timer runs AdTimeoutTask after 200 ms and then every 300 ms.
            progressTimer?.cancel()
            progressTimer = null
            progressTimer = Timer(false)
            progressTimer?.schedule(AdTimeoutTask(this), 200, 300)

            // reset tracking events
            for (entry in trackingEvents) trackingEvents[entry.key] = null

            // update tracking events
            trackingEvents["start"] = trackEvent("start")
            trackingEvents["vimp"] = trackEvent("vimp")
            // Example: a 20-second ad gets sec15 but not sec30, while the qtr events are requested
            // for every duration.
            if (duration >= 15) trackingEvents["sec15"] =
                trackEvent("sec15")
            if (duration >= 30) trackingEvents["sec30"] =
                trackEvent("sec30")
            trackingEvents["qtr1"] = trackEvent("qtr1")
            trackingEvents["qtr2"] = trackEvent("qtr2")
            trackingEvents["qtr3"] = trackEvent("qtr3")
            trackingEvents["qtr4"] = trackEvent("qtr4")

            // Other vendors never call handlePlayback from this method.
            if (vendor == "atp") {
                // handle autoStart
                if (autoStartPending) handlePlayback()
            }
        } else {
            // On error or suspension, the listener is removed only when the native title is
            // non-blank. The listener hears onPause before the player is paused.
            if (!vastAd.nativeItem.title.isBlank()) {
                player?.removeListener(playerListener)
                listenerAttached = false
            }
            adListener?.onPause()
            player?.pause()
        }
    }
    //endregion


    //region HttpCallback
    class TrackingCallback(
        val player: CoviAdPlayer,
        val key: String,
        offsetMs: Ref.LongRef
    ) : Callback {
        /**
         * Both outcomes null the key's slot, so trackingEvents shows no pending message for that
         * event.
         */
        override fun onFailure(call: Call, e: IOException) {
            // 실패 응답 받은 경우
            player.trackingEvents[key] = null
        }

        override fun onResponse(call: Call, response: Response) {
            // 응답 받은 경우
            player.trackingEvents[key] = null
            response.close()
        }
    }
    //endregion
}
