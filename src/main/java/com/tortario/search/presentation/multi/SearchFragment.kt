package com.tortario.search.presentation.multi

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.gms.ads.MobileAds
import com.igaworks.ssp.CustomAdType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.custom.AdPopcornSSPCustomAd
import com.igaworks.ssp.part.custom.listener.ICustomAdListener
import com.tortario.VideoExplanationFromSearchPurchaseResultContract
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment
import com.tortario.qalculator.presentation.activity.QalculResultActivity
import com.tortario.qalculator.presentation.activity.QalculatorActivity
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.baseapp.util.ZoomableImageViewToVideoExplanationResultContract
import com.tortario.qanda.baseapp.util.getIpAddress
import com.tortario.qanda.baseapp.util.isFinishing
import com.tortario.qanda.core.context.registerReceiverCompat
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.common.model.webview.BottomDimColor
import com.tortario.qanda.domain.common.model.webview.NavigationInfo
import com.tortario.qanda.domain.common.model.webview.WebViewAccuracyFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeTimeSale
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSP
import com.tortario.qanda.domain.common.model.webview.WebViewAdPopcornSSPMaterial
import com.tortario.qanda.domain.common.model.webview.WebViewConceptBookDetail
import com.tortario.qanda.domain.common.model.webview.WebViewEditExpression
import com.tortario.qanda.domain.common.model.webview.WebViewErrorFeedback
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
import com.tortario.scrapnote.ui.fragment.ScrapNoteSearchDialogFragment
import com.tortario.search.databinding.FragmentSearchBinding
import com.tortario.search.domain.interfaces.SearchWebViewEvent
import com.tortario.search.presentation.activity.SharedResultReceiver
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Hosts one search-result page in a WebView and handles the calls the page makes through the
 * JavaScript bridge.
 */
@AndroidEntryPoint
class SearchFragment :
    Hilt_SearchFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate),
    SearchWebViewEvent {

    val multiSearchViewModel: MultiSearchViewModel by activityViewModels()
    val searchViewModel: SearchViewModel by viewModels()
    /**
     * Keyed by the random tag each load sends to the page. An entry is added only when an ad
     * arrives, and all entries are dropped with the view.
     */
    private val popcornAds by lazy { mutableMapOf<String, AdPopcornSSPCustomAd>() }
    @Inject lateinit var premiumFirebaseLogger: PremiumFirebaseLogger
    @Inject lateinit var multiSearchLogger: MultiSearchLogger
    @Inject lateinit var firebaseLogger: FirebaseLogger

    private val singleCall = SingleCall()

    private var videoPlaying = false

    /**
     * Lazy because the binding exists only once the view is created. The first access is in
     * onViewCreated, when the bridge is attached.
     */
    private val srwInterface by lazy { SearchFragmentWebInterface(this, binding.searchWebView) }

    private lateinit var sharedResultReceiver: SharedResultReceiver

    /**
     * Result launchers must be registered while the fragment is constructed, before it reaches
     * CREATED. Registering them later throws.
     */
    private val imageViewLauncher =
        registerForActivityResult(ZoomableImageViewToVideoExplanationResultContract()) { video ->
            video?.let { playSolutionVideo(it) }
        }
    /**
     * After a purchase the page is reloaded so it can show the unlocked content.
     */
    val premiumPurchaseLauncher =
        registerForActivityResult(PremiumPurchaseResultContract()) { isPurchased ->
            if (isPurchased == true) binding.searchWebView.reload()
        }
    val videoExplanationLauncher =
        registerForActivityResult(VideoExplanationFromSearchPurchaseResultContract()) { isPurchased ->
            if (isPurchased == true) binding.searchWebView.reload()
        }

    override val searchWebView: WebView get() = binding.searchWebView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Normal and Share sources are set again with the saved state so the URL is rebuilt. A
            // RuntimeException is only logged, so the WebView setup below still runs.
            when (searchViewModel.searchSource) {
                is SearchSource.Normal ->
                    searchViewModel.setSource(
                        searchViewModel.searchSource, searchViewModel.savedSearchState,
                    )
                // Results opened from history are not loaded again here
                is SearchSource.Result -> Unit
                is SearchSource.Share ->
                    searchViewModel.setSource(searchViewModel.searchSource, searchViewModel.savedSearchState)
            }
        } catch (e: RuntimeException) {
            Timber.e(e)
        }

        // Links the WebView to the Mobile Ads SDK so ads shown inside the page are tied to the
        // app's ad session.
        MobileAds.registerWebView(binding.searchWebView)

        // Android WebView blocks third-party cookies by default. The embedded content needs them.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.searchWebView, true)

        binding.searchWebView.webViewClient = SearchWebViewClient(this, requireContext())
        binding.searchWebView.webChromeClient = QandaWebChromeClient()

        // Lets media in the page start without a tap.
        binding.searchWebView.settings.mediaPlaybackRequiresUserGesture = false

        // `true` also clears disk-cached files, so each new view loads fresh content.
        binding.searchWebView.clearCache(true)
        // "QandaWebView" is the object name the page script calls. It is attached before the URL
        // observer below triggers the first load, so that load sees it.
        binding.searchWebView.addJavascriptInterface(srwInterface, "QandaWebView")

        searchViewModel.searchUrl.observe(viewLifecycleOwner) { url ->
            binding.searchWebView.loadUrl(url)
        }

        // Logs a result view whenever the request id is emitted. onResume logs again when the user
        // returns to this page.
        searchViewModel.ocrSearchRequestId.observe(viewLifecycleOwner) { ocrSearchRequestId ->
            multiSearchLogger.logSearchResultView(
                searchViewModel.savedAdState,
                searchViewModel.savedTimeSaleState,
                ocrSearchRequestId,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        searchViewModel.ocrSearchRequestId.value?.also {
            multiSearchLogger.logSearchResultView(
                searchViewModel.savedAdState,
                searchViewModel.savedTimeSaleState,
                it,
            )
        }
    }

    /**
     * The id is read before clearEventAndLiveData runs. The receiver exists only after a share,
     * hence the isInitialized check.
     */
    override fun onDestroyView() {
        searchViewModel.ocrSearchRequestId.value?.let {
            firebaseLogger.logSearchResultExit(it)
        }
        if (this::sharedResultReceiver.isInitialized) {
            requireContext().unregisterReceiver(sharedResultReceiver)
        }
        searchViewModel.clearEventAndLiveData()
        popcornAds.clear()
        super.onDestroyView()
    }

    /**
     * Ids are the tags handed to the page in loadAdPopcornSSP. An id with no stored ad is ignored.
     */
    override fun reportAdClick(webViewData: WebViewAdPopcornSSP) {
        popcornAds[webViewData.id]?.reportClick()
    }

    override fun reportAdImpression(webViewData: WebViewAdPopcornSSP) {
        popcornAds[webViewData.id]?.reportImpression()
    }

    override fun removeAd(webViewData: WebViewAdPopcornSSP) {
        popcornAds.remove(webViewData.id)
    }

    override fun onAccuracyFeedback(webViewFeedback: WebViewAccuracyFeedback) {
    }

    override fun hideDimmed() {
        multiSearchViewModel.hideDimmed()
    }

    override fun hideProgress() {
        multiSearchViewModel.showProgress(false)
    }

    override fun showAdFreeAdsBottomSheet() {
        QandaAdFreeAdsBottomSheetFragment.newInstance().apply {
            setOnPurchasedListener { binding.searchWebView.reload() }
        }.show(childFragmentManager)
    }

    override fun setNavigationInfo(webViewManuscript: NavigationInfo) {
        multiSearchViewModel.setNavigationInfo(webViewManuscript)
    }

    override fun dismissAd() {
        multiSearchViewModel.dismissAd()
    }

    /**
     * Requests one custom ad and sends the outcome to the page under "adPopcornSSP:<tag>". The tag
     * is a fresh UUID per request, so concurrent loads do not collide.
     */
    override fun loadAdPopcornSSP(webViewData: WebViewAdPopcornSSPMaterial) {
        val adPopcornSSPCustomAd = AdPopcornSSPCustomAd(requireContext())
        adPopcornSSPCustomAd.setPlacementId(webViewData.placementID)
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
                // An unknown mediation type is only logged. The ad is still requested, with no
                // type set.
                Timber.e(Throwable("알수 없는 MediationType(${webViewData.mediationType}) 이에요"))
            }
        }
        adPopcornSSPCustomAd.setCustomAdEventCallbackListener(object : ICustomAdListener {
            private val adTag = UUID.randomUUID().toString()

            override fun OnCustomAdReceiveSuccess(result: String?, adData: String?) {
                // The ad is stored, and so becomes reachable for click and impression reports,
                // only when both result and adData are non-null.
                if (result != null && adData != null) {
                    val binding = binding
                    binding.searchWebView.sendData("adPopcornSSP:$adTag", "{data: '$adData'}")
                    popcornAds[adTag] = adPopcornSSPCustomAd
                }
                Timber.d("adData $adData")
            }

            override fun OnCustomAdReceiveFailed(result: String?, adError: SSPErrorCode?) {
                Timber.d("${adError?.errorCode} ${adError?.errorMessage}")
                val binding = binding
                // A null error yields the text "null" in the message sent to the page.
                binding.searchWebView.sendData(
                    "adPopcornSSP:$adTag",
                    "{error: '${adError?.errorMessage}'}",
                )
            }
        })
        adPopcornSSPCustomAd.loadAd()
    }

    override fun loadQandaTeacherRewardAd() {
        // Premium users never get reward ads preloaded.
        if (searchViewModel.premiumManager.isPremium) return
        viewScope.launch {
            withContext(Dispatchers.IO) {
                // Both screens are preloaded so openRewardAd can show either one, whichever source
                // this result came from.
                searchViewModel.adManager.loadAds(
                    listOf(ScreenName.SEARCH_RESULT_PAGE, ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH),
                )
            }
        }
    }

    override fun showDimmed(webViewData: BottomDimColor) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
        // otherwise. For example, "#80000000" is half-transparent black.
        multiSearchViewModel.showDimmed(Color.parseColor(webViewData.colorHex))
    }

    private fun showErrorFeedback(webViewErrorFeedback: WebViewErrorFeedback) {
        Timber.tag("MultiSearchActivity").d("showErrorFeedback webViewErrorFeedback = $webViewErrorFeedback")
        // Calculator results offer a different set of feedback reasons
        val reasons =
            if (webViewErrorFeedback.searchType == "qalculator") {
                listOf(getString(2132019384), getString(2132019385), getString(2132019386))
            } else {
                listOf(getString(2132019439), getString(2132019436), getString(2132019438), getString(2132019435))
            }
        val dialog = FeedbackBottomSheetDialog(requireContext(), reasons)
        // One pick sends the feedback and closes the sheet.
        dialog.setListener { reason ->
            searchViewModel.sendErrorFeedback(webViewErrorFeedback, reason)
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun showProgress() {
        multiSearchViewModel.showProgress(true)
    }

    override fun showSolution(webViewData: WebViewSolution) {
        showSolution(webViewData, true)
    }

    override fun showSolutionWithoutResult(solution: WebViewSolution) {
        showSolution(solution, false)
    }

    /**
     * inputAnswer is true from showSolution and false from showSolutionWithoutResult. If building
     * the solution URI fails, runCatching drops the error and no screen opens.
     */
    private fun showSolution(webViewData: WebViewSolution, inputAnswer: Boolean) {
        viewScope.launch {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    QalculResultActivity.createSolutionUri(requireContext(), webViewData.serializedSolution)
                }
            }.onSuccess {
                startActivity(
                    QalculResultActivity.newIntent(
                        requireContext(),
                        it,
                        webViewData.activeIndex,
                        webViewData.textBookTitle,
                        webViewData.subTitle,
                        webViewData.searchTitle,
                        inputAnswer,
                    ),
                )
            }
        }
    }

    override fun sendResultFeedback(webViewResultFeedback: WebViewResultFeedback) {
        // Every rating is sent. A "dislike" also opens the error-feedback sheet, built from the
        // same ids.
        searchViewModel.sendResultFeedback(webViewResultFeedback)
        viewScope.launch {
            if (webViewResultFeedback.feedback == "dislike") {
                val feedback =
                    WebViewErrorFeedback(
                        webViewResultFeedback.multiSearchType,
                        webViewResultFeedback.ocrSearchRequestId,
                        webViewResultFeedback.contentId,
                        webViewResultFeedback.problemIndex,
                        webViewResultFeedback.searchType,
                    )
                showErrorFeedback(feedback)
            }
        }
    }

    override fun shareSearchResult(webViewSearchResultShare: WebViewSearchResultShare) {
        val shareText = webViewSearchResultShare.shareText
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
                        webViewSearchResultShare.activeIndex,
                    )
                }
            // FLAG_MUTABLE lets the system add the chosen target to the broadcast. With request
            // code 0 and FLAG_UPDATE_CURRENT, each share rewrites the extras of the same
            // PendingIntent.
            val pendingIntent = run {
                val flags =
                    PendingIntent.FLAG_UPDATE_CURRENT
                        .or(PendingIntent.FLAG_MUTABLE)
                PendingIntent.getBroadcast(requireContext(), 0, clickIntent, flags)
            }
            // The receiver is registered here and unregistered in onDestroyView.
            sharedResultReceiver = SharedResultReceiver()
            requireContext().registerReceiverCompat(
                sharedResultReceiver,
                IntentFilter(
                    "com.tortario.qanda.QANDA_SHARED_RESULT_CLICK_INTENT_FILTER_NAME",
                ),
            )
            startActivity(
                Intent.createChooser(
                    it,
                    "",
                    pendingIntent.intentSender,
                ),
            )
        }
    }

    override fun setSearch2Something(webViewData: WebViewSearch2Something) {
        viewScope.launch {
            if (isFinishing) {
                return@launch
            }
            // Only a fresh search records the follow-up action. Stored and shared results skip it,
            // but the page still gets its metadata.
            if (searchViewModel.searchSource is SearchSource.Normal) {
                searchViewModel.setSearch2Something(webViewData.ocrSearchRequestId)
            }

            val binding = binding
            val uip = getIpAddress()
            val uc = searchViewModel.fetchUc()
            // The page expects the payload shape { checked, key, data: { uip, uc } }.
            binding.searchWebView.sendData(
                "metaData:initial",
                "{ checked: false, key: \"metaData:initial\", data: { uip: \"${uip}\", uc: \"${uc}\" } }",
            )
        }
    }

    /**
     * A video picked in the image viewer comes back through imageViewLauncher and plays via
     * playSolutionVideo.
     */
    override fun showImageView(webViewData: WebViewImages) {
        viewScope.launch {
            premiumFirebaseLogger.logContentClick(webViewImages = webViewData)
            if (webViewData.isVideoSolution) {
                premiumFirebaseLogger.logEvent(
                    "video_solution_view_on_image",
                )
            }
            imageViewLauncher.launch(webViewData)
        }
    }

    override fun onAdFreeTimeSale(webViewData: WebViewAdFreeTimeSale) {
    }

    override fun openScrapNoteBottomSheet(webViewData: WebViewScrapNote) {
        viewScope.launch {
            val dialog = ScrapNoteSearchDialogFragment.newInstance(webViewData).apply {
                setCardUpdateListener(object : ScrapNoteSearchDialogFragment.CardUpdateListener {
                    override fun onReviewNoteAdded(
                        position: Int,
                        hashId: String,
                        noteId: Long,
                        cardId: Long,
                    ) {
                        // hashId is passed quoted and the rest as numbers. For example,
                        // onReviewNoteAdded(12,"ab", 3, 45).
                        evaluateJavascript("onReviewNoteAdded($noteId,\"$hashId\", $position, $cardId)")
                    }
                })
            }
            dialog.show(
                childFragmentManager,
                ScrapNoteSearchDialogFragment::class.java.name
            )
        }
    }

    fun evaluateJavascript(code: String) {
        // The script's return value is ignored.
        binding.searchWebView.evaluateJavascript(code) {}
    }

    override fun openPaywallPopup(webViewData: WebViewOpenPaywallPopup) {
        // Purchase, profile, video and reward-ad launches from the page all go through singleCall.
        singleCall {
            premiumPurchaseLauncher.launch(webViewData)
        }
    }

    override fun openTutorProfile(webViewData: WebViewExplanationVideoTutorProfile) {
        singleCall {
            startActivity(AppNavigatorProvider.get().getTutorProfileIntent(requireContext(), webViewData))
        }
    }

    override fun playSolutionVideo(webViewData: WebViewExplanationVideo) {
        singleCall {
            viewScope.launch {
                premiumFirebaseLogger.logContentClick(webViewExplanationVideo = webViewData)
                videoPlaying = false
                videoExplanationLauncher.launch(webViewData)
            }
        }
    }

    override fun openRewardAd() {
        singleCall {
            viewScope.launch {
                // Only a fresh search reports a skip when no ad was shown.
                if (searchViewModel.isRecentSearch) {
                    showAdFromSearch(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH)
                } else {
                    if (!showAdFromSearch(ScreenName.SEARCH_RESULT_PAGE)) {
                        multiSearchViewModel.onRewardAdSkipped()
                    }
                }
            }
        }
    }

    /**
     * Returns false without showing when the user is premium or the screen does not match the
     * source. Recent-search ads go with stored results and the other screen with fresh searches.
     */
    private suspend fun showAdFromSearch(screenName: ScreenName): Boolean {
        Timber.tag("MultiSearchActivity").d("showAdFromSearch screenName = $screenName")
        if (searchViewModel.premiumManager.isPremium) return false
        val source = searchViewModel.searchSource
        // Ads from recent searches only show on stored results, otherwise only on a fresh search
        val isMatchingSource =
            if (screenName == ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH) {
                source is SearchSource.Result
            } else {
                source is SearchSource.Normal
            }
        if (!isMatchingSource) return false
        return searchViewModel.adManager.showAd(screenName)
    }

    override fun openVideoDetail(webViewData: WebViewVideoDetail) {
        // An in-app explanation video takes precedence. Otherwise an external video needs both
        // ebsVideoId and subjectId, and with neither nothing opens.
        webViewData.explanationVideoId?.let {
            startActivity(
                AppNavigatorProvider.get().getVideoExplanationIntent(
                    requireActivity(),
                    it,
                    webViewData.questionId ?: "",
                    "search_webview",
                    hashMapOf("ocr_search_request_id" to (webViewData.ocrSearchRequestId ?: "")),
                ),
            )
        } ?: let {
            webViewData.ebsVideoId?.let { videoId ->
                webViewData.subjectId?.let {
                    val subjectId = it.toInt()
                    AppNavigatorProvider.get().createExternalContentDialog(
                        videoId,
                        webViewData.questionId ?: "",
                        "external_video",
                        subjectId,
                    ) { multiSearchViewModel.onExternalContentClick(subjectId) }
                        .show(requireActivity().supportFragmentManager, "SearchActivity")
                }
            }
        }
    }

    override fun openCamera() {
        startActivity(
            AppNavigatorProvider.get().getCameraIntent(
                requireActivity(),
                CameraRequest.create(
                    CameraMode.SEARCH,
                    CameraEntryPoint.Search,
                ),
            ),
        )
        // The search closes once the camera screen is started.
        multiSearchViewModel.closeSearch()
    }

    override fun openConceptBookDetail(webViewData: WebViewConceptBookDetail) {
        webViewData.explanationBookId?.let {
            startActivity(
                AppNavigatorProvider.get().getConceptBookDetailIntent(
                    requireContext(),
                    it,
                    "search_webview",
                    hashMapOf("ocr_search_request_id" to (webViewData.ocrSearchRequestId ?: "")),
                ),
            )
        } ?: let {
            // The external dialog gets 0 as its numeric argument. conceptId is used only in the
            // click callback.
            webViewData.associatedBookId?.let { associatedBookId ->
                webViewData.conceptId?.let {
                    val conceptId = it.toInt()
                    AppNavigatorProvider.get().createExternalContentDialog(
                        associatedBookId,
                        webViewData.associatedBookKey ?: "",
                        "external_concept_book",
                        0,
                    ) { multiSearchViewModel.onExternalContentClick(conceptId) }
                        .show(childFragmentManager, "SearchActivity")
                }
            }
        }
    }

    override fun openWebViewPopup(webViewData: WebViewPopup) {
        viewScope.launch {
            startActivity(
                AppNavigatorProvider.get().getWebViewPopupIntent(requireContext(), webViewData.url, false),
            )
        }
    }

    override fun openEditExpression(webViewEditExpression: WebViewEditExpression) {
        startActivity(
            QalculatorActivity.newIntent(
                requireContext(),
                webViewEditExpression.solution,
                webViewEditExpression.textBookTitle,
                webViewEditExpression.subtitle,
                webViewEditExpression.searchTitle,
            ),
        )
    }
}
