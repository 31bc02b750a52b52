/*
 * Hosts one search result as a web page inside a WebView and turns the page's JavaScript calls
 * into native actions. When the view is created, it asks SearchViewModel for the URL and installs
 * SearchWebViewClient, a chrome client and the SearchFragmentWebInterface bridge. It then loads
 * whatever URL and headers responseData emits. Bridge calls arrive through the SearchWebViewEvent
 * overrides, which do one of four things: forward state to the activity-scoped
 * MultiSearchViewModel (progress, dim colour, navigation, closing), start other screens, show
 * dialogs, or only log through notJoined. Loaded ad placements wait in popcornAds for later page
 * calls, and onDestroyView releases that map and the share receiver.
 */
package com.tortario.search.presentation.multi

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.igaworks.ssp.CustomAdType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.custom.AdPopcornSSPCustomAd
import com.igaworks.ssp.part.custom.listener.ICustomAdListener
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment
import com.tortario.qalculator.presentation.activity.QalculatorActivity
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.common.model.webview.BottomDimColor
import com.tortario.qanda.domain.common.model.webview.NavigationInfo
import com.tortario.qanda.domain.common.model.webview.WebViewAccuracyFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeTimeSale
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSP
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSPMaterial
import com.tortario.qanda.domain.common.model.webview.WebViewConceptBookDetail
import com.tortario.qanda.domain.common.model.webview.WebViewDetailSolution
import com.tortario.qanda.domain.common.model.webview.WebViewEditExpression
import com.tortario.qanda.domain.common.model.webview.WebViewErrorFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywallPopup
import com.tortario.qanda.domain.common.model.webview.WebViewOtherSolution
import com.tortario.qanda.domain.common.model.webview.WebViewPopup
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.common.model.webview.WebViewSearch2Something
import com.tortario.qanda.domain.common.model.webview.WebViewSearchResultShare
import com.tortario.qanda.domain.common.model.webview.WebViewVideoDetail
import com.tortario.qanda.mainV2.note.sendEvent
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.search.R
import com.tortario.search.databinding.FragmentSearchBinding
import com.tortario.search.domain.interfaces.SearchWebViewEvent
import com.tortario.search.domain.usecase.SendContentFeedBack
import com.tortario.search.presentation.activity.SharedResultReceiver
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Hilt generates Hilt_SearchFragment as a subclass of BaseWebViewFragment, so the binding comes
 * through that generated parent, and fields marked Inject are filled before onViewCreated runs.
 */
@AndroidEntryPoint(BaseWebViewFragment::class)
class SearchFragment :
    Hilt_SearchFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate),
    SearchWebViewEvent {

    /**
     * Scoped to the host activity, so progress, dimming, navigation info and closing are shared
     * with everything else scoped to that activity.
     */
    val multiSearchViewModel: MultiSearchViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each result page keeps its own URL, request id, source and
     * feedback calls.
     */
    val searchViewModel: SearchViewModel by viewModels()
    /**
     * Ads from showPopcornMaterial, keyed by the random tag the page receives in the event name;
     * an entry is added only on a successful load and the map is cleared when the view is
     * destroyed.
     */
    private val popcornAds by lazy { mutableMapOf<String, AdPopcornSSPCustomAd>() }
    @Inject lateinit var premiumFirebaseLogger: PremiumFirebaseLogger
    @Inject lateinit var multiSearchLogger: MultiSearchLogger
    @Inject lateinit var firebaseLogger: FirebaseLogger

    /**
     * One instance shared by openExplanationVideo and openRewardAd, so both go through the same
     * SingleCall.throttledCall state.
     */
    private val singleCall = SingleCall()

    private var videoPlaying = false

    /**
     * A getter because the binding exists only once the view is created, and each view needs its
     * own bridge. It is accessed in onViewCreated, when the bridge is attached.
     */
    private val srwInterface get() = SearchFragmentWebInterface(this, binding.webView)

    /**
     * Logs bridge events this screen receives but does not act on; openDetailSolution,
     * openOtherSolution, openScrapNote and the other stubs route here.
     */
    private fun notJoined(event: String, data: Any? = null) = Timber.d("search result event not joined: $event $data")

    /**
     * Created anew for each share in shareSearchResult; it is lateinit, so onDestroyView checks
     * isInitialized before touching it.
     */
    private lateinit var sharedResultReceiver: SharedResultReceiver

    /**
     * Tracks whether the current receiver is registered, so each registration is undone at most
     * once; unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var sharedResultReceiverRegistered = false

    /**
     * Initialised as a property because activity-result launchers must be registered before the
     * fragment is created; a result of 1 reloads the page so it is served again after the
     * purchase.
     */
    val premiumPurchaseLauncher =
        registerForActivityResult(PremiumPurchaseResultContract()) { isPurchased ->
            if (isPurchased == 1) binding.webView.reload()
        }
    val searchWebView: WebView get() = binding.webView

    override fun getWebView(): WebView = binding.webView

    /**
     * LiveData delivers to the observers below only once the view lifecycle is started, so loadUrl
     * always runs after the client, settings and bridge set up here are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A RuntimeException while requesting the URL is logged and swallowed; the rest of the
        // setup still runs, and nothing loads until responseData emits.
        try {
            when (searchViewModel.searchSource) {
                is SearchSource.Normal ->
                    searchViewModel.getWebViewUrl(searchViewModel.searchSource, null)
                // Results opened from history load their stored result
                is SearchSource.Result -> searchViewModel.getWebViewUrl(searchViewModel.searchSource, null)
                is SearchSource.Share ->
                    searchViewModel.getWebViewUrl(searchViewModel.searchSource, null)
            }
        } catch (e: RuntimeException) {
            Timber.e(e)
        }

        // Lets pages in this WebView set and send third-party cookies, which WebView blocks by
        // default for apps targeting Lollipop and newer.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.webViewClient = SearchWebViewClient(this, requireContext())
        binding.webView.webChromeClient = QandaWebChromeClient()

        // Lets page audio and video start without a user tap.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false

        // Passing true also clears the disk cache, so each new view fetches the result again.
        binding.webView.clearCache(true)
        // Each read of srwInterface builds a new bridge bound to the current binding; pages reach
        // it as window.QandaWebView.
        binding.webView.addJavascriptInterface(srwInterface, "QandaWebView")

        // Null data means there is nothing to load yet; otherwise the URL is loaded with the
        // device headers attached.
        searchViewModel.responseData.observe(viewLifecycleOwner) { response ->
            response.data?.let { (url, deviceInfo) -> binding.webView.loadUrl(url, deviceInfo.headers) }
        }

        // Logs the view only if the id arrives while resumed; if it arrives earlier, onResume logs
        // it instead.
        searchViewModel.ocrSearchRequestId.observe(viewLifecycleOwner) { ocrSearchRequestId ->
            if (!isResumed) return@observe
            // index and totalCount come from the fragment arguments; getInt yields 0 when a key is
            // missing.
            multiSearchLogger.logSearchResultView(
                requireArguments().getInt("index"),
                requireArguments().getInt("totalCount"),
                ocrSearchRequestId,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs again on every resume once the id is known, so coming back to this page counts as
        // another view.
        searchViewModel.ocrSearchRequestId.value?.also {
            multiSearchLogger.logSearchResultView(
                requireArguments().getInt("index"),
                requireArguments().getInt("totalCount"),
                it,
            )
        }
    }

    override fun onDestroyView() {
        searchViewModel.ocrSearchRequestId.value?.let {
            Timber.d("search result exit $it")
        }
        // Done before super so requireContext is still valid; both checks are needed because the
        // receiver exists only after a share.
        if (this::sharedResultReceiver.isInitialized && sharedResultReceiverRegistered) {
            requireContext().unregisterReceiver(sharedResultReceiver)
            sharedResultReceiverRegistered = false
        }
        // After this, page calls carrying old tags find no ad and do nothing.
        popcornAds.clear()
        super.onDestroyView()
    }

    override fun showPopcornBanner(webViewData: WebViewAdPopcornSSP) {
        // Reports a click for the ad stored under this tag; an unknown id does nothing.
        popcornAds[webViewData.id]?.reportClick()
    }

    override fun showPopcornAd(webViewData: WebViewAdPopcornSSP) {
        // Reports an impression for the ad stored under this tag; an unknown id does nothing.
        popcornAds[webViewData.id]?.reportImpression()
    }

    override fun showPopcornInterstitial(webViewData: WebViewAdPopcornSSP) {
        // Forgets the ad under this tag, so later click or impression calls for it do nothing.
        popcornAds.remove(webViewData.id)
    }

    override fun showAccuracyFeedback(webViewFeedback: WebViewAccuracyFeedback) {
    }

    override fun finishActivity() {
        // Only clears the dimmed overlay on the shared model; nothing here finishes the activity.
        multiSearchViewModel.hideDimmed()
    }

    override fun hideLoading() {
        multiSearchViewModel.showProgress(false)
    }

    override fun closeWebView() {
        // Opens the ad-free purchase sheet; a purchase made there reloads the page.
        QandaAdFreeAdsBottomSheetFragment.newInstance(false).apply {
            onPurchasedListener = { binding.webView.reload() }
        }.show(childFragmentManager, QandaAdFreeAdsBottomSheetFragment::class.java.name)
    }

    override fun navigate(webViewManuscript: NavigationInfo) {
        // Stores the info on the activity-scoped model, where anything sharing that model can read
        // it.
        multiSearchViewModel.setNavigationInfo(webViewManuscript)
    }

    fun dismissAd() {
        multiSearchViewModel.dismissAd()
    }

    /**
     * Builds and loads one ad per call, and the page learns the outcome only through an
     * adPopcornSSP:<tag> event. For example, token T with type ADPOPCORN_NATIVE loads a native ad
     * for placement T; on success the page receives its data and the ad is stored under the tag.
     */
    override fun showPopcornMaterial(webViewData: WebViewAdPopcornSSPMaterial) {
        val adPopcornSSPCustomAd = AdPopcornSSPCustomAd(requireContext())
        adPopcornSSPCustomAd.setPlacementId(webViewData.token)
        // An unknown mediation type is logged as an error, and the ad is still loaded with no ad
        // type set.
        when (webViewData.mediationType) {
            "ADPOPCORN_CUSTOM_BANNER_300X250" -> {
                adPopcornSSPCustomAd.setAdType(CustomAdType.BANNER_300x250)
            }
            "ADPOPCORN_CUSTOM_BANNER_320X100" -> {
                adPopcornSSPCustomAd.setAdType(CustomAdType.BANNER_320x100)
            }
            "ADPOPCORN_NATIVE" -> {
                adPopcornSSPCustomAd.setAdType(CustomAdType.NATIVE_AD)
            }
            "ADPOPCORN_CUSTOM_BANNER_320X50" -> {
                adPopcornSSPCustomAd.setAdType(CustomAdType.BANNER_320x50)
            }
            else -> {
                Timber.e(Throwable("알수 없는 MediationType(${webViewData.mediationType}) 이에요"))
            }
        }
        adPopcornSSPCustomAd.setCustomAdEventCallbackListener(object : ICustomAdListener {
            // A fresh random tag per load, so each load gets its own event name and map key.
            private val adTag = UUID.randomUUID().toString()

            override fun OnCustomAdReceiveSuccess(result: String?, adData: String?) {
                // The load is announced and stored only when both values are non-null; otherwise
                // this callback only logs.
                if (result != null && adData != null) {
                    val binding = binding
                    // The ad data goes inside single quotes, so the page receives an object
                    // literal with a data field.
                    binding.webView.sendEvent("adPopcornSSP:$adTag", "{data: '$adData'}")
                    popcornAds[adTag] = adPopcornSSPCustomAd
                }
                Timber.d("adData $adData")
            }

            override fun OnCustomAdReceiveFailed(result: String?, adError: SSPErrorCode?) {
                Timber.d("${adError?.errorCode} ${adError?.errorMessage}")
                val binding = binding
                // The page gets an error field holding the SDK message, or the text null when the
                // error or its message is null.
                binding.webView.sendEvent(
                    "adPopcornSSP:$adTag",
                    "{error: '${adError?.errorMessage}'}",
                )
            }
        })
        adPopcornSSPCustomAd.loadAd()
    }

    /**
     * Premium users skip this; for others, ads for both search result screens are preloaded on the
     * IO dispatcher, in a job cancelled with the view lifecycle.
     */
    override fun loadQandaTeacherRewardAd() {
        if (searchViewModel.premiumManager.isPremiumUsing) return
        viewLifecycleScope.launch {
            withContext(Dispatchers.IO) {
                searchViewModel.preloadScreens(
                    listOf(ScreenName.SEARCH_RESULT_PAGE, ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH),
                )
            }
        }
    }

    override fun setBottomDimColor(webViewData: BottomDimColor) {
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse, such as
        // a colour without its leading #.
        multiSearchViewModel.showDimmed(Color.parseColor(webViewData.color))
    }

    /**
     * Shows a bottom sheet of reasons; the chosen text is written into the feedback object, sent
     * through the view model, and then the sheet closes.
     */
    private fun showErrorFeedback(webViewErrorFeedback: WebViewErrorFeedback) {
        Timber.tag("MultiSearchActivity").d("showErrorFeedback webViewErrorFeedback = $webViewErrorFeedback")
        // Calculator results offer a different set of feedback reasons
        val reasons =
            if (webViewErrorFeedback.pageType == "qalculator") {
                // Three reasons for calculator pages; every other page type gets the four in the
                // else branch.
                listOf(R.string.qalculator_feedback_wrong_error_type, R.string.qalculator_feedback_wrong_source_type, R.string.qalculator_feedback_etc).map { getString(it) }
            } else {
                listOf(
                    R.string.webview_unsearchable_question_feedback_blur_error_type_feedback,
                    R.string.webview_unsearchable_question_feedback_diplumatic_error_type_feedback,
                    R.string.webview_unsearchable_question_feedback_wrong_source_type_feedback,
                    R.string.feedback_etc,
                ).map { getString(it) }
            }
        val dialog = FeedbackBottomSheetDialog(requireContext(), reasons)
        dialog.sendListener = object : FeedbackBottomSheetDialog.OnSendButtonClickListener {
            override fun onSend(reason: String) {
                // Mutates the object that was passed in, so the caller's instance carries the
                // reason as well.
                webViewErrorFeedback.reason = reason
                searchViewModel.sendErrorFeedback(webViewErrorFeedback)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    override fun showLoading() {
        multiSearchViewModel.showProgress(true)
    }

    override fun openDetailSolution(webViewDetailSolution: WebViewDetailSolution) =
        notJoined("openDetailSolution", webViewDetailSolution)

    override fun openOtherSolution(webViewOtherSolution: WebViewOtherSolution) =
        notJoined("openOtherSolution", webViewOtherSolution)

    override fun onBackPressed2() = notJoined("onBackPressed2")

    override fun showLoginRequired() = notJoined("showLoginRequired")

    override fun showErrorDialog() = notJoined("showErrorDialog")

    override fun reloadPage() = binding.webView.reload()

    override fun showResultFeedback(webViewResultFeedback: WebViewResultFeedback) {
        // Every result feedback is sent first; a dislike then also opens the reason sheet, built
        // from the same request id, question id, page number, page type and extra.
        searchViewModel.sendResultFeedback(webViewResultFeedback)
        viewLifecycleScope.launch {
            if (webViewResultFeedback.feedback == "dislike") {
                val feedback = with(webViewResultFeedback) {
                    WebViewErrorFeedback(ocrSearchRequestId, qBaseQuestionId, pageNumber = pageNumber, pageType = pageType, extra = extra)
                }
                showErrorFeedback(feedback)
            }
        }
    }

    /**
     * Shares the text through the system chooser and asks to hear, by broadcast, which target was
     * picked, carrying the request id and active page index.
     */
    override fun shareSearchResult(webViewSearchResultShare: WebViewSearchResultShare) {
        val shareText = webViewSearchResultShare.text
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }.let {
            val clickIntent =
                Intent(requireContext(), SharedResultReceiver::class.java).apply {
                    putExtra(
                        "REQUEST_KEY_OCR_SEARCH_REQUEST_ID",
                        webViewSearchResultShare.ocrSearchRequestId,
                    )
                    putExtra(
                        "REQUEST_KEY_ACTIVE_PAGE_INDEX",
                        webViewSearchResultShare.activePageIndex,
                    )
                }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras on each share; FLAG_MUTABLE lets the system add the chosen component before
            // sending it.
            val pendingIntent = run {
                val flags =
                    PendingIntent.FLAG_UPDATE_CURRENT
                        .or(PendingIntent.FLAG_MUTABLE)
                PendingIntent.getBroadcast(requireContext(), 0, clickIntent, flags)
            }
            // The receiver is registered here, replacing any earlier one, and unregistered in
            // onDestroyView.
            if (sharedResultReceiverRegistered) {
                requireContext().unregisterReceiver(sharedResultReceiver)
            }
            sharedResultReceiver = SharedResultReceiver()
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver.
            ContextCompat.registerReceiver(
                requireContext(),
                sharedResultReceiver,
                IntentFilter(
                    "com.tortario.qanda.QANDA_SHARED_RESULT_CLICK_INTENT_FILTER_NAME",
                ),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            sharedResultReceiverRegistered = true
            // The chooser fires the pending broadcast through its IntentSender after the user
            // picks a target; the chooser title is empty.
            startActivity(
                Intent.createChooser(
                    it,
                    "",
                    pendingIntent.intentSender,
                ),
            )
        }
    }

    override fun openSearch2Something(webViewData: WebViewSearch2Something) =
        notJoined("openSearch2Something", webViewData)

    override fun showImages(webViewData: WebViewImages) {
        // Opens the page's images in a separate screen built by the app navigator.
        startActivity(AppNavigatorProvider.appNavigator.createWebViewImagesIntent(requireContext(), webViewData))
    }

    override fun showAdFreeTimeSale(webViewData: WebViewAdFreeTimeSale) {
    }

    override fun openScrapNote(webViewData: WebViewScrapNote) = notJoined("openScrapNote", webViewData)

    fun evaluateJavascript(code: String) {
        // Runs the script in the page and ignores its result.
        binding.webView.evaluateJavascript(code) {}
    }

    override fun openPaywallPopup(webViewData: WebViewOpenPaywallPopup) {
        // A null source is passed on as an empty string.
        onEvent(webViewData.from.orEmpty())
    }

    override fun openExplanationVideo(webViewData: WebViewExplanationVideo) {
        // Goes through the throttle shared with openRewardAd before starting the video explanation
        // screen.
        SingleCall.throttledCall(singleCall) {
            videoPlaying = false
            startActivity(AppNavigatorProvider.videoExplanationNavigator.createVideoExplanationWebIntent(requireContext(), webViewData))
        }
    }

    override fun openRewardAd() {
        // Chooses the screen name from isRecentSearch and runs showAdFromSearch on the view
        // lifecycle scope, after the shared throttle.
        SingleCall.throttledCall(singleCall) {
            viewLifecycleScope.launch {
                if (searchViewModel.isRecentSearch) {
                    showAdFromSearch(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH)
                } else {
                    showAdFromSearch(ScreenName.SEARCH_RESULT_PAGE)
                }
            }
        }
    }

    /**
     * Returns true only when the user is not premium, the source kind matches the screen and the
     * model has ads for it. For example, SEARCH_RESULT_PAGE with a Share source returns false
     * without asking the model.
     */
    private suspend fun showAdFromSearch(screenName: ScreenName): Boolean {
        Timber.tag("MultiSearchActivity").d("showAdFromSearch screenName = $screenName")
        if (searchViewModel.premiumManager.isPremiumUsing) return false
        val source = searchViewModel.searchSource
        // Ads from recent searches only show on stored results, otherwise only on a fresh search
        val isMatchingSource =
            if (screenName == ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH) {
                source is SearchSource.Result
            } else {
                source is SearchSource.Normal
            }
        if (!isMatchingSource) return false
        return searchViewModel.hasAdsFor(screenName)
    }

    override fun openVideoDetail(webViewVideoDetail: WebViewVideoDetail) {
        // With an id, the player opens with the request id as an extra. Without one, an external
        // id opens a report dialog that sends an external_video report. With neither, the event is
        // only logged.
        val videoId = webViewVideoDetail.videoId
        if (videoId != null) {
            startActivity(PlayerActivity.createIntent(requireContext(), videoId, webViewVideoDetail.videoTitle, "search_webview", searchExtras(webViewVideoDetail.ocrSearchRequestId)))
        } else {
            val externalId = webViewVideoDetail.videoExternalID ?: return notJoined("video without id", webViewVideoDetail)
            ContentsReportDialog(requireContext(), webViewVideoDetail.videoTitle) {
                searchViewModel.sendContentReport(SendContentFeedBack("external_video", externalId, it))
            }.show()
        }
    }

    /**
     * A null request id becomes an empty string, so the extra value is never null.
     */
    private fun searchExtras(ocrSearchRequestId: String?) = hashMapOf("ocr_search_request_id" to ocrSearchRequestId.orEmpty())

    /**
     * Starts a new search camera and then closes the search on the shared model; the cast throws
     * ClassCastException if the host is not a BaseActivity.
     */
    override fun dismissDialog() {
        startActivity(
            AppNavigatorProvider.cameraNavigator.createCameraIntent(
                requireActivity() as BaseActivity,
                CameraRequest.create(
                    CameraMode.SEARCH,
                    CameraEntryPoint.Search,
                    0,
                ),
            ),
        )
        multiSearchViewModel.closeSearch()
    }

    /**
     * Same three cases as openVideoDetail: with an id it opens the book screen, with only an
     * external id it sends external_book reports, and with neither it only logs.
     */
    override fun openConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {
        val bookId = webViewConceptBookDetail.conceptBookID
        if (bookId != null) {
            startActivity(KiriBookActivity.createIntent(requireContext(), bookId, "search_webview", searchExtras(webViewConceptBookDetail.ocrSearchRequestId)))
        } else {
            val externalId = webViewConceptBookDetail.conceptBookExternalID ?: return notJoined("book without id", webViewConceptBookDetail)
            ContentsReportDialog(requireContext(), webViewConceptBookDetail.conceptBookTitle) {
                searchViewModel.sendContentReport(SendContentFeedBack("external_book", externalId, it))
            }.show()
        }
    }

    override fun showPopup(webViewData: WebViewPopup) {
        // Opens the page's URL in a separate titled screen.
        startActivity(AppNavigatorProvider.appNavigator.createTitledIntent(requireContext(), webViewData.url, false))
    }

    /**
     * Opens the calculator in edit mode, carrying the expression, request id, page number and
     * index.
     */
    override fun editExpression(webViewEditExpression: WebViewEditExpression) {
        startActivity(
            Intent(requireContext(), QalculatorActivity::class.java)
                .putExtra("guppy", webViewEditExpression.guppy)
                .putExtra("ocrSearchRequestId", webViewEditExpression.ocrSearchRequestId)
                .putExtra("pageNumber", webViewEditExpression.pageNumber)
                .putExtra("index", webViewEditExpression.index)
                .putExtra("isEditMode", true),
        )
    }
}
