package com.tortario.search.domain.interfaces

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.ktxJson
import com.tortario.qanda.domain.common.model.webview.BottomDimColor
import com.tortario.qanda.domain.common.model.webview.NavigationInfo
import com.tortario.qanda.domain.common.model.webview.WebViewAccuracyFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeTimeSale
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSP
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSPMaterial
import com.tortario.qanda.domain.common.model.webview.WebViewConceptBookDetail
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewEditExpression
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideoTutorProfile
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywallPopup
import com.tortario.qanda.domain.common.model.webview.WebViewPopup
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.common.model.webview.WebViewSearch2Something
import com.tortario.qanda.domain.common.model.webview.WebViewSearchResultShare
import com.tortario.qanda.domain.common.model.webview.WebViewSolution
import com.tortario.qanda.domain.common.model.webview.WebViewVideoDetail
import kotlinx.serialization.json.decodeFromJsonElement
import xm.c_2

/**
 * Maps search-page web messages to SearchWebViewEvent calls. Actions not listed here are passed to
 * QandaWebViewInterface.
 */
open class SearchWebViewInterfaceBase(
    webView: QandaWebView,
    val event: SearchWebViewEvent
) : QandaWebViewInterface(webView, event) {
    /**
     * Each payload action decodes its payload into a fixed model type. checkNotNull throws
     * IllegalStateException when the payload is absent. decodeFromJsonElement throws when the JSON
     * does not fit the type. Neither exception is caught here, so both escape dispatchEvent. A
     * subclass overriding this should call super for any action it does not handle.
     */
    override fun dispatchEvent(data: WebViewData?) {
        c_2.a.a("SearchWebViewInterface : $data")
        // A null data, or null action, matches no branch and goes to super.dispatchEvent
        // unchanged.
        when (data?.action) {
            "openDimView" -> {
                event.openDimView(
                    ktxJson().decodeFromJsonElement<BottomDimColor>(checkNotNull(data.payload))
                )
            }

            "closeDimView" -> {
                event.closeDimView()
            }

            "openReviewNoteBottomSheet" -> {
                event.openReviewNoteBottomSheet(
                    ktxJson().decodeFromJsonElement<WebViewScrapNote>(checkNotNull(data.payload))
                )
            }

            "unloadADPopcornSSP" -> {
                // unload, click and impression all decode WebViewAdPopcornSSP. Only
                // loadADPopcornSSP uses WebViewAdPopcornSSPMaterial.
                event.unloadAdPopcornSsp(
                    ktxJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data.payload))
                )
            }

            "playSolutionVideo" -> {
                event.playSolutionVideo(
                    ktxJson().decodeFromJsonElement<WebViewExplanationVideo>(checkNotNull(data.payload))
                )
            }

            "videoDetail" -> {
                event.openVideoDetail(
                    ktxJson().decodeFromJsonElement<WebViewVideoDetail>(checkNotNull(data.payload))
                )
            }

            "conceptBookDetail" -> {
                event.openConceptBookDetail(
                    ktxJson().decodeFromJsonElement<WebViewConceptBookDetail>(checkNotNull(data.payload))
                )
            }

            "accuracyFeedback" -> {
                event.sendAccuracyFeedback(
                    ktxJson().decodeFromJsonElement<WebViewAccuracyFeedback>(checkNotNull(data.payload))
                )
            }

            "searchResultFeedback" -> {
                event.sendSearchResultFeedback(
                    ktxJson().decodeFromJsonElement<WebViewResultFeedback>(checkNotNull(data.payload))
                )
            }

            "showOtherSolutions" -> {
                // showOtherSolutions and showDetailedSteps share the WebViewSolution payload shape
                // but call different handlers.
                event.showOtherSolutions(
                    ktxJson().decodeFromJsonElement<WebViewSolution>(checkNotNull(data.payload))
                )
            }

            "showDetailedSteps" -> {
                event.showDetailedSteps(
                    ktxJson().decodeFromJsonElement<WebViewSolution>(checkNotNull(data.payload))
                )
            }

            "openTutorChannel" -> {
                event.openTutorChannel(
                    ktxJson().decodeFromJsonElement<WebViewExplanationVideoTutorProfile>(checkNotNull(data.payload))
                )
            }

            "clickADPopcornSSP" -> {
                event.clickAdPopcornSsp(
                    ktxJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data.payload))
                )
            }

            "loadADPopcornSSP" -> {
                event.loadAdPopcornSsp(
                    ktxJson().decodeFromJsonElement<WebViewAdPopcornSSPMaterial>(checkNotNull(data.payload))
                )
            }

            "impressionADPopcornSSP" -> {
                event.onAdPopcornSspImpression(
                    ktxJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data.payload))
                )
            }

            "openRewardAd" -> {
                // Actions with no payload argument ignore any payload sent, so no check or decode
                // happens.
                event.openRewardAd()
            }

            "dismissAD" -> {
                event.dismissAd()
            }

            "loadQANDATeacherRewardAd" -> {
                event.loadQandaTeacherRewardAd()
            }

            "editExpression" -> {
                event.editExpression(
                    ktxJson().decodeFromJsonElement<WebViewEditExpression>(checkNotNull(data.payload))
                )
            }

            "clickNewSearch" -> {
                event.clickNewSearch()
            }

            "openWebViewPopup" -> {
                event.openWebViewPopup(
                    ktxJson().decodeFromJsonElement<WebViewPopup>(checkNotNull(data.payload))
                )
            }

            "showLoadingBar" -> {
                event.showLoadingBar()
            }

            "hideLoadingBar" -> {
                event.hideLoadingBar()
            }

            "openPaywallPopup" -> {
                event.openPaywallPopup(
                    ktxJson().decodeFromJsonElement<WebViewOpenPaywallPopup>(checkNotNull(data.payload))
                )
            }

            "shareSearchResult" -> {
                event.shareSearchResult(
                    ktxJson().decodeFromJsonElement<WebViewSearchResultShare>(checkNotNull(data.payload))
                )
            }

            "recordSearchResultState" -> {
                // The action name differs from the model name. The payload must match
                // WebViewSearch2Something.
                event.recordSearchResultState(
                    ktxJson().decodeFromJsonElement<WebViewSearch2Something>(checkNotNull(data.payload))
                )
            }

            "openADFreeBottomSheet" -> {
                // openADFreeBottomSheet takes no payload. The time-sale variant below requires a
                // WebViewAdFreeTimeSale payload.
                event.openAdFreeBottomSheet()
            }


            "openADFreeTimeSaleBottomSheet" -> {
                event.openAdFreeTimeSaleBottomSheet(
                    ktxJson().decodeFromJsonElement<WebViewAdFreeTimeSale>(checkNotNull(data.payload))
                )
            }

            "setNavigationBarInfoToNative" -> {
                event.setNavigationBarInfo(
                    ktxJson().decodeFromJsonElement<NavigationInfo>(checkNotNull(data.payload))
                )
            }

            "imageViewer" -> {
                event.openImageViewer(
                    ktxJson().decodeFromJsonElement<WebViewImages>(checkNotNull(data.payload))
                )
            }

            else -> super.dispatchEvent(data)
        }
    }
}
