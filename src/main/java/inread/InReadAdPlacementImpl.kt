/*
 * Answers every ad request with a failure. Each call returns a fresh UUID, logs a message built
 * from the placement id, and posts a FailureNotifier to the main thread so the listener is told
 * asynchronously.
 */
package inread

import android.os.Handler
import android.os.Looper
import java.util.UUID
import proxy.VastProxy
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAdBaseListener
import tv.melsadex.sdk.InReadAdPlacement
import tv.melsadex.sdk.utils.logger.MelsadexLog

class InReadAdPlacementImpl(@JvmField val placementId: String?) : InReadAdPlacement {

    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        inReadBaseListener: InReadAdBaseListener<*>
    ): UUID {
        // The two-argument form delegates with a null VAST proxy, and neither form reads the
        // proxy.
        return requestAd(adRequestSettings, inReadBaseListener, null)
    }

    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        inReadBaseListener: InReadAdBaseListener<*>,
        vastProxy: VastProxy?
    ): UUID {
        val uuid = UUID.randomUUID()
        // A null placement id gives the message inReadPlacement-disabled.
        val message = "inReadPlacement-" + (placementId ?: "disabled")
        MelsadexLog.d("AdPlacement", message)
        val handler = Handler(Looper.getMainLooper())
        // The listener is invoked on the main looper, so a call made from the main thread gets its
        // UUID back before the failure is reported.
        handler.post(FailureNotifier(inReadBaseListener, message))
        return uuid
    }
}
