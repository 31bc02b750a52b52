/*
 * Base adapter that MelsadexAdapter extends. It reports fixed SDK and adapter versions, looks up
 * an optional publisher listener through the helper singleton, and tags the request and placement
 * extras with mediation details. The subclass's loadBannerAd calls both helpers before it requests
 * an ad.
 */
package tv.melsadex.adapter.admob

import android.content.Context
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import tv.melsadex.sdk.MelsadexMediationSettings
import tv.melsadex.sdk.mediation.MelsadexAdapterListener
import tv.melsadex.sdk.mediation.MelsadexHelper
import tv.melsadex.sdk.utils.logger.MelsadexLog

/*
* Base adapter whose initialize does nothing; it also adds the mediation
* context to the Melsadex settings.
* */
open class MelsadexContextAdapter : Adapter() {

    override fun getSDKVersionInfo(): VersionInfo {
        // "5.0.22" splits into three parts and gives VersionInfo(5, 0, 22). Fewer than three parts
        // falls back to 0.0.0, and a non-numeric part would throw from toInt.
        val splits = "5.0.22".split(Regex("\\."))
        return if (splits.size >= 3) {
            VersionInfo(splits[0].toInt(), splits[1].toInt(), splits[2].toInt())
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun getVersionInfo(): VersionInfo {
        // "20.6.0" gives VersionInfo(20, 6, 0), the same string written as mediationVersion in
        // addingContextInfos.
        val splits = "20.6.0".split(Regex("\\."))
        return if (splits.size >= 3) {
            VersionInfo(splits[0].toInt(), splits[1].toInt(), splits[2].toInt())
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun initialize(
        context: Context,
        initalizationCompleteCallback: InitializationCompleteCallback,
        list: List<MediationConfiguration>
    ) {
        // nothing to initialize
    }

    fun setupPublisherListenerIfAvailable(listenerHash: Int): MelsadexAdapterListener? {
        // the helper singleton may be absent; the !! then throws and the failure is logged
        return try {
            MelsadexHelper.INSTANCE!!.getListener(listenerHash)
        } catch (e: Exception) {
            MelsadexLog.w("MelsadexAdapter", "No helper were implemented")
            null
        }
    }

    fun addingContextInfos(mediationSettings: MelsadexMediationSettings) {
        // The casts make the extras writable maps and throw ClassCastException if the objects are
        // not AbstractMap instances.
        val requestExtras = mediationSettings.adRequestSettings.extras as java.util.AbstractMap<String, String>
        val placementExtras = mediationSettings.adPlacementSettings.extras as java.util.AbstractMap<String, String>
        // A listenerKey of -1 means no listener was registered, giving "0"; any other key, such as
        // 7, gives "1".
        requestExtras["hasSubscribedToAdResizing"] =
            if (mediationSettings.adRequestSettings.listenerKey != -1) "1" else "0"
        placementExtras["mediation"] = "admob"
        placementExtras["mediationVersion"] = "20.6.0"
    }

    companion object {
        private const val TAG = "MelsadexAdapter"
    }
}
