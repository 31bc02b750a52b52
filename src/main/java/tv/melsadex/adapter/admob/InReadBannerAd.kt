package tv.melsadex.adapter.admob

import android.view.View
import com.google.android.gms.ads.mediation.MediationBannerAd
import tv.melsadex.sdk.renderer.InReadAdView

/**
 * Exposes the received Melsadex view as the banner view AdMob displays.
 */
class InReadBannerAd(private val adView: InReadAdView) : MediationBannerAd {

    override fun getView(): View {
        return adView
    }
}
