/*
 * PlayerMessage target that sends one tracking request when playback reaches its scheduled point.
 * The shared counter lets only the first delivery through, and a start event fires the impression
 * if needed. The GET is then enqueued through Firebase's OkHttp wrapper with a TrackingCallback.
 */
package vast

import com.google.android.exoplayer2.PlayerMessage
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kr.co.dorlaro.covivast.CoviAdPlayer
import kotlin.jvm.internal.Ref
import okhttp3.Request
import vast.model.Tracking

class TrackingEventCallback(
    private val count: Ref.IntRef,
    private val trackingEvent: Tracking,
    private val event: String,
    private val player: CoviAdPlayer,
    private val trackingUrl: String,
    private val positionMs: Ref.LongRef
) : PlayerMessage.Target {

    override fun handleMessage(what: Int, payload: Any?) {
        // Each tracking event is sent only once
        val currentCount = count.element
        // Raising the count to 1 makes every later delivery with the same IntRef skip.
        if (currentCount == 0) {
            trackingEvent.sendCount++
            count.element = currentCount + 1
            if (event == "start" && !player.impressionFired) {
                player.fireImpression()
            }
            val request = Request.Builder().url(trackingUrl).build()
            FirebasePerfOkHttpClient.enqueue(
                player.httpClient.newCall(request),
                CoviAdPlayer.TrackingCallback(player, event, positionMs)
            )
        }
    }
}
