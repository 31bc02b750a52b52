package com.tortario.search.presentation.activity

import com.igaworks.ssp.CustomAdType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.custom.AdPopcornSSPCustomAd
import com.igaworks.ssp.part.custom.listener.ICustomAdListener
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSPMaterial
import com.tortario.qanda.mainV2.note.sendEvent
import java.util.UUID
import org.json.JSONObject
import timber.log.Timber

/**
 * Requests one AdPopcorn custom ad (placement: the page's token) and sends the outcome to the page under
 * "adPopcornSSP:<tag>". The tag is a fresh UUID per request, so concurrent loads do not collide. The ad is kept in
 * [popcornAds], and so becomes reachable for click and impression reports, only when it arrives with its data.
 */
internal fun SearchActivity.loadPopcornAd(
    webViewData: WebViewAdPopcornSSPMaterial,
    popcornAds: MutableMap<String, AdPopcornSSPCustomAd>,
) {
    val adPopcornSSPCustomAd = AdPopcornSSPCustomAd(this)
    adPopcornSSPCustomAd.setPlacementId(webViewData.token)
    when (webViewData.mediationType) {
        "ADPOPCORN_CUSTOM_BANNER_300X250" -> adPopcornSSPCustomAd.setAdType(CustomAdType.BANNER_300x250)
        "ADPOPCORN_CUSTOM_BANNER_320X100" -> adPopcornSSPCustomAd.setAdType(CustomAdType.BANNER_320x100)
        "ADPOPCORN_NATIVE" -> adPopcornSSPCustomAd.setAdType(CustomAdType.NATIVE_AD)
        "ADPOPCORN_CUSTOM_BANNER_320X50" -> adPopcornSSPCustomAd.setAdType(CustomAdType.BANNER_320x50)
        // An unknown mediation type is only logged. The ad is still requested, with no type set.
        else -> Timber.e(Throwable("알수 없는 MediationType(${webViewData.mediationType}) 이에요"))
    }
    adPopcornSSPCustomAd.setCustomAdEventCallbackListener(object : ICustomAdListener {
        private val adTag = UUID.randomUUID().toString()

        override fun OnCustomAdReceiveSuccess(result: String?, adData: String?) {
            if (result != null && adData != null) {
                getWebView().sendEvent("adPopcornSSP:$adTag", "{data: ${JSONObject.quote(adData)}}")
                popcornAds[adTag] = adPopcornSSPCustomAd
            }
            Timber.d("adData $adData")
        }

        override fun OnCustomAdReceiveFailed(result: String?, adError: SSPErrorCode?) {
            Timber.d("${adError?.errorCode} ${adError?.errorMessage}")
            // A null error yields the text "null" in the message sent to the page.
            getWebView().sendEvent("adPopcornSSP:$adTag", "{error: '${adError?.errorMessage}'}")
        }
    })
    adPopcornSSPCustomAd.loadAd()
}
