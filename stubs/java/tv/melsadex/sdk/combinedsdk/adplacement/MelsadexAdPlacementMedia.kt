// Stand-in for the Melsadex SDK's media ad placement (its own source, under src/main/java, needs the SDK's engine,
// which Maven does not serve): only the members the app calls. No ad server is reached, so each request ends as a
// placement with nothing to fill does: the empty container comes back at once and FAILED ("no fill") follows.
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementMediaConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

class MelsadexAdPlacementMedia(
    context: Context,
    val config: MelsadexAdPlacementMediaConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement<MelsadexAdPlacementMediaConfig, FrameLayout> {
    private val contentView = FrameLayout(context)
    private val handler = Handler(Looper.getMainLooper())

    override fun loadAd(): FrameLayout {
        handler.post { delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to "no fill")) }
        return contentView
    }

    fun clean() {
        handler.removeCallbacksAndMessages(null)
        contentView.removeAllViews()
    }
}
