/*
 * Dispatches named messages from a QandaWebView to methods of a SearchWebViewEvent. handleMessage
 * logs each message and matches its name. For most actions it decodes the JSON parameters with
 * getDefaultJson into the model that action expects, then calls the matching event method. A few
 * actions take no parameters and call the event directly. Names not listed here, and a null
 * message, go to the QandaWebViewInterface handler, and the class is open so a subclass can handle
 * further names before delegating.
 */
package com.tortario.search.domain.interfaces

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.getDefaultJson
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
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywallPopup
import com.tortario.qanda.domain.common.model.webview.WebViewPopup
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.common.model.webview.WebViewSearch2Something
import com.tortario.qanda.domain.common.model.webview.WebViewSearchResultShare
import com.tortario.qanda.domain.common.model.webview.WebViewDetailSolution
import com.tortario.qanda.domain.common.model.webview.WebViewOtherSolution
import com.tortario.qanda.domain.common.model.webview.WebViewVideoDetail
import kotlinx.serialization.json.decodeFromJsonElement
import logging.Logger

/**
 * The same event instance is also given to QandaWebViewInterface, and it is public so subclasses
 * can call its methods for their own actions.
 */
open class SearchWebViewInterfaceBase(
    webView: QandaWebView,
    val event: SearchWebViewEvent
) : QandaWebViewInterface(webView, event) {
    /**
     * Each action with parameters decodes them into a fixed model type. checkNotNull throws
     * IllegalStateException when the payload is absent. decodeFromJsonElement throws when the JSON
     * does not fit the type. Neither exception is caught here, so both escape handleMessage. A
     * subclass overriding this should call super for any action it does not handle.
     */
    override fun handleMessage(data: WebViewData?) {
        // Logs every message, null included, with its full contents before any decoding, so a
        // message that later fails to decode still appears in the log.
        Logger.log("SearchWebViewInterface : $data")
        // A null data gives a null name and lands in the else branch. In every named branch data
        // is therefore smart-cast to non-null, which is why data.parameters needs no safe call.
        // Matching on the name is exact and case-sensitive.
        when (data?.name) {
            "openDimView" -> {
                // openDimView decodes a BottomDimColor and hands it to the event, while
                // closeDimView, below, takes no parameters and finishes the activity.
                event.setBottomDimColor(
                    getDefaultJson().decodeFromJsonElement<BottomDimColor>(checkNotNull(data.parameters))
                )
            }

            "closeDimView" -> {
                event.finishActivity()
            }

            "openReviewNoteBottomSheet" -> {
                event.openScrapNote(
                    getDefaultJson().decodeFromJsonElement<WebViewScrapNote>(checkNotNull(data.parameters))
                )
            }

            "unloadADPopcornSSP" -> {
                // Three ad messages decode the same WebViewAdPopcornSSP model but reach different
                // event methods: unloadADPopcornSSP shows an interstitial, clickADPopcornSSP a
                // banner and impressionADPopcornSSP the ad itself. loadADPopcornSSP decodes
                // WebViewAdPopcornSSPMaterial instead, and changing the shared model affects all
                // three.
                event.showPopcornInterstitial(
                    getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data.parameters))
                )
            }

            "playSolutionVideo" -> {
                // The video, concept book, feedback and solution actions that follow each pair one
                // model type with one event method.
                event.openExplanationVideo(
                    getDefaultJson().decodeFromJsonElement<WebViewExplanationVideo>(checkNotNull(data.parameters))
                )
            }

            "videoDetail" -> {
                event.openVideoDetail(
                    getDefaultJson().decodeFromJsonElement<WebViewVideoDetail>(checkNotNull(data.parameters))
                )
            }

            "conceptBookDetail" -> {
                event.openConceptBookDetail(
                    getDefaultJson().decodeFromJsonElement<WebViewConceptBookDetail>(checkNotNull(data.parameters))
                )
            }

            "accuracyFeedback" -> {
                event.showAccuracyFeedback(
                    getDefaultJson().decodeFromJsonElement<WebViewAccuracyFeedback>(checkNotNull(data.parameters))
                )
            }

            "searchResultFeedback" -> {
                event.showResultFeedback(
                    getDefaultJson().decodeFromJsonElement<WebViewResultFeedback>(checkNotNull(data.parameters))
                )
            }

            "showOtherSolutions" -> {
                event.openOtherSolution(
                    getDefaultJson().decodeFromJsonElement<WebViewOtherSolution>(checkNotNull(data.parameters))
                )
            }

            "showDetailedSteps" -> {
                event.openDetailSolution(
                    getDefaultJson().decodeFromJsonElement<WebViewDetailSolution>(checkNotNull(data.parameters))
                )
            }

            "clickADPopcornSSP" -> {
                event.showPopcornBanner(
                    getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data.parameters))
                )
            }

            "loadADPopcornSSP" -> {
                event.showPopcornMaterial(
                    getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSPMaterial>(checkNotNull(data.parameters))
                )
            }

            "impressionADPopcornSSP" -> {
                event.showPopcornAd(
                    getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data.parameters))
                )
            }

            "openRewardAd" -> {
                // openRewardAd, dismissAD and loadQANDATeacherRewardAd read no parameters, so any
                // payload sent with them is ignored, and dismissAD results in a page reload.
                event.openRewardAd()
            }

            "dismissAD" -> {
                event.reloadPage()
            }

            "loadQANDATeacherRewardAd" -> {
                event.loadQandaTeacherRewardAd()
            }

            "editExpression" -> {
                event.editExpression(
                    getDefaultJson().decodeFromJsonElement<WebViewEditExpression>(checkNotNull(data.parameters))
                )
            }

            "clickNewSearch" -> {
                // clickNewSearch only dismisses the dialog, and no search is started from this
                // handler.
                event.dismissDialog()
            }

            "openWebViewPopup" -> {
                event.showPopup(
                    getDefaultJson().decodeFromJsonElement<WebViewPopup>(checkNotNull(data.parameters))
                )
            }

            "showLoadingBar" -> {
                // showLoadingBar and hideLoadingBar map one to one onto the event's loading
                // methods and carry no payload.
                event.showLoading()
            }

            "hideLoadingBar" -> {
                event.hideLoading()
            }

            "openPaywallPopup" -> {
                event.openPaywallPopup(
                    getDefaultJson().decodeFromJsonElement<WebViewOpenPaywallPopup>(checkNotNull(data.parameters))
                )
            }

            "shareSearchResult" -> {
                event.shareSearchResult(
                    getDefaultJson().decodeFromJsonElement<WebViewSearchResultShare>(checkNotNull(data.parameters))
                )
            }

            "recordSearchResultState" -> {
                // The payload must match WebViewSearch2Something.
                event.openSearch2Something(
                    getDefaultJson().decodeFromJsonElement<WebViewSearch2Something>(checkNotNull(data.parameters))
                )
            }

            "openADFreeBottomSheet" -> {
                // openADFreeBottomSheet takes no parameters and closes the web view, whereas
                // openADFreeTimeSaleBottomSheet decodes a WebViewAdFreeTimeSale and passes it on.
                event.closeWebView()
            }


            "openADFreeTimeSaleBottomSheet" -> {
                event.showAdFreeTimeSale(
                    getDefaultJson().decodeFromJsonElement<WebViewAdFreeTimeSale>(checkNotNull(data.parameters))
                )
            }

            "setNavigationBarInfoToNative" -> {
                // The decoded NavigationInfo goes straight to event.navigate. Its fields are fixed
                // by that model and are not checked here.
                event.navigate(
                    getDefaultJson().decodeFromJsonElement<NavigationInfo>(checkNotNull(data.parameters))
                )
            }

            "imageViewer" -> {
                // imageViewer is the last named action, and any other name falls to the parent
                // handler below.
                event.showImages(
                    getDefaultJson().decodeFromJsonElement<WebViewImages>(checkNotNull(data.parameters))
                )
            }

            else -> super.handleMessage(data)
        }
    }
}
