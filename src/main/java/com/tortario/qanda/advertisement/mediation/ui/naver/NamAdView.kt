/*
 * Loads a banner-network ad into a container. It checks that the ad supply carries mediation
 * material and that the target is a BannerView. It then copies the ad's ids and mediation settings
 * into a BannerNetworkAd and binds that to the banner, using a logger taken from the Hilt
 * application graph. The caller hears the outcome only through block: FAILED when either input is
 * missing, otherwise SUCCESS or FAILED from the banner's load listener.
 */
package com.tortario.qanda.advertisement.mediation.ui.naver

import android.view.View
import android.widget.FrameLayout

import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.log.BannerLoggerEntryPoint
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.advertisement.utils.BannerView
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.baseapp.util.getActivity
import com.tortario.qanda.domain.advertisement.common.model.AdInfo
import com.tortario.qanda.domain.advertisement.common.model.BannerNetworkAd
import com.tortario.qanda.domain.advertisement.common.model.MediationMaterial
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.log.screen.SearchLoadingScreenName
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class NamAdView @Inject constructor() : ViewGroupAdViewLoader {

    override fun <T : View> loadInto(target: T?, container: FrameLayout, adType: AdType, block: (Status) -> Unit) {
        val adParcel = adType.adScreen.adSupply.ad
        val material = adParcel.mediationMaterial
        // Without mediation material there is nothing to bind, so the caller gets FAILED and the
        // container is left untouched.
        if (material == null) {
            block.invoke(Status.FAILED)
            return
        }

        // Any target that is not a BannerView, including null, fails the same way before anything
        // is built.
        val bannerView = target as? BannerView
        if (bannerView == null) {
            block.invoke(Status.FAILED)
            return
        }

        // The request UUID comes from the ad supply, and everything else comes from the ad parcel
        // and its material.
        val bannerNetworkAd = BannerNetworkAd(
            requestUuid = adType.adScreen.adSupply.requestUuid,
            adInfo = AdInfo(
                adId = adParcel.adId,
                adGroupId = adParcel.adGroupId,
                adUuid = adParcel.adUuid,
                materialType = adParcel.materialType
            ),
            mediationMaterial = MediationMaterial(
                mediation = material.mediation,
                token = material.token,
                preloadTimeout = material.preloadTimeout
            )
        )

        // This throws IllegalStateException if the container's context does not resolve to an
        // activity.
        val activity = checkNotNull(container.context.getActivity())
        val bannerLogger = EntryPointAccessors.fromApplication(activity, BannerLoggerEntryPoint::class.java).getBannerLogger()
        // The banner's load outcome is forwarded to block, so the caller's status depends on this
        // listener.
        bannerView.setAdListener(object : BannerView.LoadListener {
            override fun onSuccess() {
                block.invoke(Status.SUCCESS)
            }

            override fun onFailed() {
                block.invoke(Status.FAILED)
            }
        })
        bannerView.bind(
            screenName = ScreenName.SEARCH_LOADING,
            eventName = EventName(screenName = SearchLoadingScreenName),
            bannerAd = bannerNetworkAd,
            bannerLogger = bannerLogger
        )
        // The target is added to the container right after binding, whatever the load result turns
        // out to be.
        container.addView(target)
    }

    /**
     * The class keeps no state between loads, so there is nothing to release.
     */
    override fun clear() {
        // no-op
    }
}
