/*
 * Receives messages from the search WebView, moves them onto the activity's main thread, and
 * routes each one by name to a SearchWebViewEvent call, except the tutor profile message, which
 * shows a dialog directly. handleMessage logs each message and hands it to dispatchEvent on the UI
 * thread. dispatchEvent drops the message if the activity is finishing. Otherwise it decodes the
 * JSON parameters into the model type tied to that name and calls the event. Names not matched
 * here, and a null message, go to the base QandaWebViewInterface handler, which receives the same
 * event object, so both layers report to one receiver.
 */
package com.tortario.search.domain.interfaces

import com.tortario.qanda.baseapp.ui.dialog.VideoExplanationTeacherProfileDialogFragment
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.common.model.webview.BottomDimColor
import com.tortario.qanda.domain.common.model.webview.NavigationInfo
import com.tortario.qanda.domain.common.model.webview.WebViewAccuracyFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeTimeSale
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSP
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSPMaterial
import com.tortario.qanda.domain.common.model.webview.WebViewConceptBookDetail
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewDetailSolution
import com.tortario.qanda.domain.common.model.webview.WebViewEditExpression
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideoTutorProfile
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywallPopup
import com.tortario.qanda.domain.common.model.webview.WebViewOtherSolution
import com.tortario.qanda.domain.common.model.webview.WebViewPopup
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.common.model.webview.WebViewSearch2Something
import com.tortario.qanda.domain.common.model.webview.WebViewSearchResultShare
import com.tortario.qanda.domain.common.model.webview.WebViewVideoDetail
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfile
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfileCareer
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfileVideoSolution
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfileVideoTag
import com.tortario.search.presentation.activity.SearchActivity
import kotlinx.serialization.json.decodeFromJsonElement
import logging.Logger

/**
 * Kept open so it can be subclassed; searchActivity supplies the UI thread, the finishing check
 * and the fragment manager that dispatchEvent relies on.
 */
open class SearchWebViewInterface(
    private val searchActivity: SearchActivity,
    webView: QandaWebView,
    private val event: SearchWebViewEvent,
) : QandaWebViewInterface(webView, event) {
    /**
     * One SingleCall per interface instance, so whatever state its throttledCall keeps carries
     * across every openTutorChannel message this WebView sends.
     */
    private val singleCall = SingleCall()

    override fun handleMessage(data: WebViewData?) {
        Logger.log("SearchWebViewInterface : $data")

        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it, so every event handler and the dialog show below run on the main thread whichever
        // thread delivered the message.
        searchActivity.runOnUiThread {
            dispatchEvent(data)
        }
    }

    private fun dispatchEvent(data: WebViewData?) {
        // Once the activity is finishing the message is dropped, so no event fires and no fragment
        // transaction is attempted on an activity that is going away.
        if (searchActivity.isFinishing) return

        // data?.name is null when data itself is null; that matches no case and reaches the else
        // branch, which passes the null on to the base handler.
        when (data?.name) {
            "openRewardAd" -> {
                event.openRewardAd()
            }
            // 자식객체가 있는 event의 경우
            "imageViewer" -> {
                // checkNotNull throws IllegalStateException when a named message arrives without
                // parameters, and decoding throws when the JSON does not fit the target type;
                // neither is caught here, so the exception leaves the main-thread block, and the
                // same holds for every decoding branch below.
                val image = getDefaultJson().decodeFromJsonElement<WebViewImages>(checkNotNull(data?.parameters))

                event.showImages(image)
            }
            "setNavigationBarInfoToNative" -> {
                val info = getDefaultJson().decodeFromJsonElement<NavigationInfo>(checkNotNull(data?.parameters))

                event.navigate(info)
            }
            "impressionADPopcornSSP" -> {
                // impressionADPopcornSSP, clickADPopcornSSP and unloadADPopcornSSP all decode into
                // the same WebViewAdPopcornSSP type; only the event method chosen differs.
                val impressionData =
                    getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data?.parameters))

                event.showPopcornAd(impressionData)
            }
            "shareSearchResult" -> {
                val result =
                    getDefaultJson().decodeFromJsonElement<WebViewSearchResultShare>(checkNotNull(data?.parameters))

                event.shareSearchResult(result)
            }
            "loadADPopcornSSP" -> {
                val info =
                    getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSPMaterial>(checkNotNull(data?.parameters))

                event.showPopcornMaterial(info)
            }
            "openWebViewPopup" -> {
                val popupInfo = getDefaultJson().decodeFromJsonElement<WebViewPopup>(checkNotNull(data?.parameters))

                event.showPopup(popupInfo)
            }
            "conceptBookDetail" -> {
                val detail =
                    getDefaultJson().decodeFromJsonElement<WebViewConceptBookDetail>(checkNotNull(data?.parameters))

                event.openConceptBookDetail(detail)
            }

            "openADFreeTimeSaleBottomSheet" -> {
                val saleInfo =
                    getDefaultJson().decodeFromJsonElement<WebViewAdFreeTimeSale>(checkNotNull(data?.parameters))

                event.showAdFreeTimeSale(saleInfo)
            }

            "openReviewNoteBottomSheet" -> {
                val scrapNote = getDefaultJson().decodeFromJsonElement<WebViewScrapNote>(checkNotNull(data?.parameters))

                event.openScrapNote(scrapNote)
            }
            "playSolutionVideo" -> {
                val video =
                    getDefaultJson().decodeFromJsonElement<WebViewExplanationVideo>(checkNotNull(data?.parameters))

                event.openExplanationVideo(video)
            }
            "accuracyFeedback" -> {
                val accuracy =
                    getDefaultJson().decodeFromJsonElement<WebViewAccuracyFeedback>(checkNotNull(data?.parameters))

                event.showAccuracyFeedback(accuracy)
            }
            "editExpression" -> {
                val edit = getDefaultJson().decodeFromJsonElement<WebViewEditExpression>(checkNotNull(data?.parameters))

                event.editExpression(edit)
            }
            "clickADPopcornSSP" -> {
                val banner = getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data?.parameters))

                event.showPopcornBanner(banner)
            }

            "openTutorChannel" -> {
                // Decoding happens outside the throttled block, so a malformed payload throws even
                // on a call that throttledCall would not run.
                val profile = getDefaultJson()
                    .decodeFromJsonElement<WebViewExplanationVideoTutorProfile>(checkNotNull(data?.parameters))

                singleCall.throttledCall {
                    // Nullable fields from the web payload become non-null defaults: a null id
                    // becomes 0L and null text fields become empty strings, while videoTitle
                    // passes through unchanged; for example, a profile with name null and careers
                    // null yields name "" and an empty careers list.
                    val tutorProfile = MembershipVideoSolutionTutorProfile(
                        id = profile.teacherProfile.id?.toLong() ?: 0L,
                        name = profile.teacherProfile.name ?: "",
                        organization = profile.teacherProfile.organization ?: "",
                        profileImageUrl = profile.teacherProfile.profileImageUrl ?: "",
                        videoTitle = profile.teacherProfile.videoTitle,
                        singleQuoteTitle = profile.teacherProfile.singleQuoteTitle ?: "",
                        singleQuoteDescription = profile.teacherProfile.singleQuoteDescription
                            ?: "",
                        videoSolution = profile.teacherProfile.videoSolution?.let {
                            // videoSolution stays null when the payload has none; otherwise its
                            // question image, id and thumbnail are copied into the membership
                            // model.
                            MembershipVideoSolutionTutorProfileVideoSolution(
                                questionImageUrl = it.questionImageUrl,
                                id = it.id,
                                thumbnailUrl = it.thumbnailUrl,
                            )
                        },
                        videoTags = profile.teacherProfile.videoTags.orEmpty().map {
                            // A null videoTags list becomes an empty list through orEmpty before
                            // mapping, so the tutor profile never holds a null tag list.
                            MembershipVideoSolutionTutorProfileVideoTag(
                                name = it.name,
                            )
                        },
                        careers = profile.teacherProfile.careers.orEmpty().map {
                            // Each career keeps only its description; a null careers list maps to
                            // an empty list the same way as videoTags.
                            MembershipVideoSolutionTutorProfileCareer(
                                description = it.description,
                            )
                        }
                    )
                    // The dialog is shown from this class rather than through event, on the
                    // activity's support fragment manager with the dialog class's canonical name
                    // as the fragment tag.
                    VideoExplanationTeacherProfileDialogFragment
                        .newInstance(tutorProfile)
                        .show(
                            searchActivity.supportFragmentManager,
                            VideoExplanationTeacherProfileDialogFragment::class.java.canonicalName,
                        )
                }

            }

            "videoDetail" -> {
                val detail = getDefaultJson().decodeFromJsonElement<WebViewVideoDetail>(checkNotNull(data?.parameters))

                event.openVideoDetail(detail)
            }
            "unloadADPopcornSSP" -> {
                // Same payload type as the impression and click messages, routed here to
                // showPopcornInterstitial.
                val info = getDefaultJson().decodeFromJsonElement<WebViewAdPopcornSSP>(checkNotNull(data?.parameters))

                event.showPopcornInterstitial(info)
            }
            "recordSearchResultState" -> {
                val info =
                    getDefaultJson().decodeFromJsonElement<WebViewSearch2Something>(checkNotNull(data?.parameters))

                event.openSearch2Something(info)
            }
            "showOtherSolutions" -> {
                val info = getDefaultJson().decodeFromJsonElement<WebViewOtherSolution>(checkNotNull(data?.parameters))

                event.openOtherSolution(info)
            }
            "openPaywallPopup" -> {
                val info =
                    getDefaultJson().decodeFromJsonElement<WebViewOpenPaywallPopup>(checkNotNull(data?.parameters))
                event.openPaywallPopup(info)
            }
            "showDetailedSteps" -> {
                val info = getDefaultJson().decodeFromJsonElement<WebViewDetailSolution>(checkNotNull(data?.parameters))

                event.openDetailSolution(info)
            }
            "searchResultFeedback" -> {
                val info = getDefaultJson().decodeFromJsonElement<WebViewResultFeedback>(checkNotNull(data?.parameters))

                event.showResultFeedback(info)
            }
            "openDimView" -> {
                val info = getDefaultJson().decodeFromJsonElement<BottomDimColor>(checkNotNull(data?.parameters))

                event.setBottomDimColor(info)
            }

            // 자식객체 없는 event의 경우
            "openRewardAdBottomSheet" -> {
                // The remaining names carry no parameters, so parameters is never read and these
                // branches cannot throw on a missing payload; each maps straight to one event
                // call.
                event.onBackPressed2()
            }
            "dismissAD" -> {
                event.reloadPage()
            }

            "clickNewSearch" -> {
                event.dismissDialog()
            }

            "closeDimView" -> {
                event.finishActivity()
            }

            "openADFreeBottomSheet" -> {
                event.closeWebView()
            }
            "loadQANDATeacherRewardAd" -> {
                event.loadQandaTeacherRewardAd()
            }
            "showLoadingBar" -> {
                // showLoadingBar and hideLoadingBar each make a single event call with no pairing
                // or counting here, so the web page alone decides their order.
                event.showLoading()
            }
            "hideLoadingBar" -> {
                event.hideLoading()
            }

            else -> super.handleMessage(data)
        }
    }
}
