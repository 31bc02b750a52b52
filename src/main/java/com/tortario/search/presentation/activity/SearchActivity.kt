package com.tortario.search.presentation.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.advertisement.mediation.ui.admob.InterstitialAdView
import com.tortario.qanda.advertisement.mediation.ui.admob.RewardAdView
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingDirectImageAdFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingVideoFragment
import com.tortario.qanda.advertisement.utils.covi.CoviLoader
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampImageAdManager
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampVastAdManager
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManager
import com.tortario.qanda.domain.advertisement.common.model.MaterialType
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.premium.ad.TimeSaleAdBottomSheetFragment
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.baseapp.model.NetworkStatus
import com.tortario.qanda.baseapp.search.model.EntryPoint
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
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
import com.tortario.search.domain.interfaces.SearchWebViewEvent
import com.tortario.search.R
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog
import com.tortario.search.presentation.viewModel.SearchViewModel
import com.tortario.search.presentation.activity.openRewardAd as openRewardAdOfSource
import com.tortario.qalculator.presentation.activity.QalculatorActivity
import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.search.domain.usecase.SendContentFeedBack
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

/**
 * Shows the search result page of one search source (a fresh image search, a stored result or a
 * shared result) in a WebView. The page's URL comes from [SearchViewModel.getWebViewUrl], and is
 * loaded with the device headers the page needs.
 */
@AndroidEntryPoint(BaseWebViewActivity::class)
class SearchActivity : Hilt_SearchActivity(), SearchWebViewEvent {

    val searchViewModel: SearchViewModel by viewModels()

    /** The result page's reward ad (AdMob through the app-wide [com.tortario.qanda.advertisement.utils.admob.RewardAdManager]). */
    @Inject
    lateinit var rewardAdView: dagger.Lazy<RewardAdView>

    /** The result page's full-screen ad (AdMob through the app-wide interstitial manager). */
    @Inject
    lateinit var interstitialAdView: dagger.Lazy<InterstitialAdView>

    /** The in-house networks' loaders: each says whether its ad while a search loads can be shown. */
    /** A signed-in user's search-loading full ad also shows the loading dialog ([handleFullAdCollected]). */
    @Inject
    lateinit var authTokenManager: com.tortario.qanda.data.account.AuthTokenManager

    @Inject
    lateinit var coviLoader: dagger.Lazy<CoviLoader>

    @Inject
    lateinit var melsadexLoader: dagger.Lazy<MelsadexAdManager>

    @Inject
    lateinit var digitalCampAdLoader: dagger.Lazy<DigitalCampImageAdManager>

    @Inject
    lateinit var digitalCampVastAdLoader: dagger.Lazy<DigitalCampVastAdManager>

    /** A time sale sheet the page asked for while another dialog was open; shown once none is. */
    var timeSaleAdPending = false

    private lateinit var webView: QandaWebView
    internal lateinit var loadingView: View

    /**
     * Null when the activity was started without a "search_source" extra; it then finishes.
     */
    var searchSource: SearchSource? = null

    /**
     * The entry point sent with the URL, e.g. "history" or "tutorial".
     */
    private val entryPoint: String? by lazy { intent.getStringExtra("entryPoint") }

    val fromRecentSearch: Boolean by lazy { intent.getBooleanExtra("fromRecentSearch", false) }

    /**
     * The URL of the last page load this screen asked for.
     */
    var lastRequestId: String? = null

    /**
     * elapsedRealtime of the last page load, 0 before the first one.
     */
    var lastSearchTime: Long = 0L

    override fun getWebView(): WebView = webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actv_search)
        findViewById<Toolbar>(R.id.toolbar)?.let { setupToolbar(it) }
        webView = ActivityCompat.requireViewById(this, R.id.qandaWebView)
        loadingView = ActivityCompat.requireViewById(this, R.id.lottieView)

        val source = IntentCompat.getParcelableExtra(intent, "search_source", SearchSource::class.java)
        if (source == null) {
            Timber.w("SearchActivity started without a search source")
            finish()
            return
        }
        searchSource = source

        // A failed main frame (not the page's subresources) shows the error dialog.
        webView.webViewClient = SearchResultWebViewClient(this).apply { setListener(WebViewErrorHandler(this@SearchActivity)) }
        webView.webChromeClient = QandaWebChromeClient()
        // The page's calls ("QandaWebView.postMessage"), registered before the first load.
        webView.addJavascriptInterface(SearchWebInterface(this, webView), "QandaWebView")

        // The ads the app-wide delegate hands out for this screen: its loaders load with this context, and a reward
        // ad for the result page is shown here ([handleRewardAdCollected]; a recent search's, [collectRewardAd]).
        searchViewModel.attachContext(this)
        lifecycleScope.launch {
            searchViewModel.rewardAds().collect {
                if (it.adScreen.screenName == ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH) collectRewardAd(it)
                else handleRewardAdCollected(it)
            }
        }
        lifecycleScope.launch {
            searchViewModel.fullAds().collect {
                if (ScreenName.isSearchLoading(it.adScreen.screenName)) handleFullAdCollected(it) else collectFullAd(it)
            }
        }
        // The ads while a search loads: an in-house ad by its network, AdMob's native and banner ads in the loading
        // dialog ([moveLoadingFragment]).
        lifecycleScope.launch { searchViewModel.inHouseInterstitialAds().filterNotNull().collect { collectInHouseAd(it) } }
        lifecycleScope.launch { searchViewModel.nativeAds().collect(NativeAdCollector(this@SearchActivity)) }
        lifecycleScope.launch { searchViewModel.bannerAds().collect(BannerAdCollector(this@SearchActivity)) }
        // A pending time sale sheet opens once the dialogs over the page are gone.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = TimeSaleAdCheckCallback(this@SearchActivity).invoke()
        }, false)

        searchViewModel.webUrlResult.observe(this) { response ->
            when (response.networkStatus) {
                NetworkStatus.SUCCESS -> response.data?.let { (url, deviceInfo) ->
                    loadUrlWithHeaders(url, deviceInfo.headers)
                }
                NetworkStatus.ERROR -> {
                    showLoading(false)
                    showErrorDialog2()
                }
                NetworkStatus.LOADING -> showLoading(true)
            }
        }
        searchViewModel.finishEvents.observe(this) { event ->
            event.getContentIfNotHandled()?.let { finish() }
        }

        // A recreated activity keeps its WebView state; only a first start builds the URL.
        if (savedInstanceState == null) {
            showLoading(true)
            // A fresh search (not a stored or shared result) shows the search-loading ad unless the user is premium.
            if (source is SearchSource.Normal && !searchViewModel.isPremiumUsing) {
                lifecycleScope.launch { shouldShowAd(ScreenName.SEARCH_LOADING) }
            }
            searchViewModel.getWebViewUrl(source, entryPoint)
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    override fun onBackPressed() {
        // Pages inside the result go back first; the screen closes from its first page.
        if (this::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
            if (backStack.isNotEmpty()) backStack.pop()
            backStackPopped = true
        } else {
            super.onBackPressed()
        }
    }

    fun loadUrlWithHeaders(url: String, headers: Map<String, String>) {
        lastRequestId = url
        lastSearchTime = SystemClock.elapsedRealtime()
        webView.loadUrl(url, headers)
    }

    /**
     * Runs a script in the page; its result is only logged.
     */
    fun runJavascript(script: String) {
        webView.evaluateJavascript(script) { Timber.d("evaluateJavascript $it") }
    }

    fun evaluateScript(script: String) = runJavascript(script)

    private fun showLoading(show: Boolean) {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The result page could not be loaded: retry builds the URL again, close leaves the screen.
     */
    fun showErrorDialog2() {
        if (isFinishing || isDestroyed) return
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.error_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.error_dialog_retry) { dialog, _ ->
                dialog.dismiss()
                searchSource?.let {
                    showLoading(true)
                    searchViewModel.getWebViewUrl(it, entryPoint)
                }
            }
            .setNegativeButton(R.string.error_dialog_close) { _, _ -> finish() }
            .show()
    }

    /**
     * The result page asks for the user's feedback on a result: the sheet offers the reasons of the page's kind (a
     * calculator page has its own), and [SendFeedbackListener] reports the chosen one.
     */
    override fun showResultFeedback(webViewResultFeedback: WebViewResultFeedback) {
        val errorFeedback = with(webViewResultFeedback) {
            WebViewErrorFeedback(ocrSearchRequestId, qBaseQuestionId, pageNumber = pageNumber, pageType = pageType, extra = extra)
        }
        val reasons = if (errorFeedback.pageType == "qalculator") {
            listOf(R.string.qalculator_feedback_wrong_error_type, R.string.qalculator_feedback_wrong_source_type, R.string.qalculator_feedback_etc)
        } else {
            listOf(
                R.string.webview_unsearchable_question_feedback_blur_error_type_feedback,
                R.string.webview_unsearchable_question_feedback_diplumatic_error_type_feedback,
                R.string.webview_unsearchable_question_feedback_wrong_source_type_feedback,
                R.string.feedback_etc
            )
        }
        val sheet = FeedbackBottomSheetDialog(this, reasons.map { getString(it) })
        sheet.sendListener = SendFeedbackListener(errorFeedback, this, sheet)
        sheet.show()
    }

    /**
     * The result page keeps the shown solution as a review note card: the sheet to choose the note and reason
     * ([ScrapNoteBottomSheetAction]); the created card is told to the page ([ScrapNoteCardUpdateListener]).
     */
    fun showScrapNote(webViewScrapNote: WebViewScrapNote) = ScrapNoteBottomSheetAction(webViewScrapNote, this).invoke()

    override fun openScrapNote(webViewScrapNote: WebViewScrapNote) = showScrapNote(webViewScrapNote)

    override fun showLoading() = showLoading(true)

    override fun hideLoading() = showLoading(false)

    override fun showErrorDialog() = showErrorDialog2()

    /** Kept for the answer to the page's accuracy question ([SearchViewModel.checkAccuracyFeedback] sends it). */
    override fun showAccuracyFeedback(webViewAccuracyFeedback: WebViewAccuracyFeedback) {
        searchViewModel.accuracyFeedback = webViewAccuracyFeedback
    }

    override fun showImages(webViewImages: WebViewImages) =
        startActivity(AppNavigatorProvider.appNavigator.createWebViewImagesIntent(this, webViewImages))

    /**
     * Shares the page's text through the system chooser; the chosen app is reported to [SharedResultReceiver] (declared
     * in the manifest), which logs the share with the search and its page.
     */
    override fun shareSearchResult(webViewSearchResultShare: WebViewSearchResultShare) {
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, webViewSearchResultShare.text).setType("text/plain")
        val chosen = Intent(this, SharedResultReceiver::class.java)
            .putExtra("REQUEST_KEY_OCR_SEARCH_REQUEST_ID", webViewSearchResultShare.ocrSearchRequestId)
            .putExtra("REQUEST_KEY_ACTIVE_PAGE_INDEX", webViewSearchResultShare.activePageIndex)
        val pendingIntent = PendingIntent.getBroadcast(
            this, 0, chosen, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        startActivity(Intent.createChooser(send, "", pendingIntent.intentSender))
    }

    /**
     * The page's paywall: the base's paywall with the page's entry point; the payment's result goes back to the page.
     */
    override fun openPaywallPopup(webViewOpenPaywallPopup: WebViewOpenPaywallPopup) = onEvent(webViewOpenPaywallPopup.from.orEmpty())

    /**
     * The page's reward ad: the result page's supply is loaded ([preloadQandaRewardAd]), then shown for the source
     * ([openRewardAdOfSource]; a recent search's result asks the delegate, another search only when it has ads).
     */
    override fun openRewardAd() {
        lifecycleScope.launch {
            preloadQandaRewardAd()
            openRewardAdOfSource()
        }
    }

    /** True when the delegate has an ad for the screen; its first ad then goes to the ad flows. */
    suspend fun shouldShowAd(screenName: ScreenName): Boolean = searchViewModel.hasAdsFor(screenName)

    /**
     * After a declined search-loading ad its waterfall ad takes its place (as its loader does when it fills nothing)
     * and is asked for, outside the ad's collector; an ad with none (a waterfall ad too) leaves the result as it is.
     */
    fun showWaterfallAd(declined: AdType.InHouse) {
        val supply = declined.adScreen.adSupply
        lifecycleScope.launch {
            if (searchViewModel.supplyByScreen[ScreenName.SEARCH_LOADING]?.firstOrNull() == supply) {
                val waterfall = supply.copy(ad = supply.waterfallAd ?: return@launch, waterfallAd = null)
                searchViewModel.loadAd(ScreenName.SEARCH_LOADING, waterfall)
            }
            shouldShowAd(ScreenName.SEARCH_LOADING)
        }
    }

    /**
     * The placeholder covers the screen while the reward ad loads ([ShowRewardAdPlaceHolderAction]); a failed ad
     * closes it ([RewardAdPlaceHolderDismissAction], [RewardAdErrorAction]), a watched one tells the page
     * ([RewardAdWatchedCallback]).
     */
    fun showRewardAdWithPlaceHolder(screen: AdScreen) {
        ShowRewardAdPlaceHolderAction(this).invoke()
        // The ad's state may already be known: the placeholder is there before the loader answers.
        supportFragmentManager.executePendingTransactions()
        rewardAdView.get().apply {
            setOnReward { message ->
                RewardAdPlaceHolderDismissAction(this@SearchActivity).invoke()
                RewardAdErrorAction(this@SearchActivity).invoke(message.orEmpty())
            }
            setOnAdShown(RewardAdWatchedCallback(this@SearchActivity))
            showAd(this@SearchActivity, screen, false)
        }
    }

    /**
     * The page offers the ad-free time sale ([openAdFreeTimeSaleBottomSheet]): once a day, while the sale's experiment
     * runs and the page gave its link.
     */
    override fun showAdFreeTimeSale(webViewAdFreeTimeSale: WebViewAdFreeTimeSale) {
        lifecycleScope.launch { openAdFreeTimeSaleBottomSheet(webViewAdFreeTimeSale) }
    }

    fun shouldShowTimeSaleAd(ad: WebViewAdFreeTimeSale): Boolean {
        val today = kotlinx.datetime.Clock.System.now()
            .toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault()).date.toString()
        return (ad.endExperimentTime ?: 0L) > System.currentTimeMillis() && !ad.deeplink.isNullOrEmpty() &&
            localStore.getString("time_sale_term", null) != today
    }

    /** Shows the pending time sale sheet when no dialog is over the page. */
    fun checkBottomSheetShow() {
        if (!timeSaleAdPending || supportFragmentManager.isStateSaved || supportFragmentManager.fragments.isNotEmpty()) return
        timeSaleAdPending = false
        TimeSaleAdBottomSheetFragment().show(supportFragmentManager, TimeSaleAdBottomSheetFragment::class.java.name)
    }

    /**
     * The placeholder covers the page ([AdPlaceHolderAction]) while the interstitial loads; a closed ad closes it and
     * the result page's ads load again ([FullAdPlaceHolderDismissAction]). An
     * ad that fills nothing leaves it to its own button, which turns on after its countdown.
     */
    fun showFullAdWithPlaceHolder(ad: AdType.Full) {
        AdPlaceHolderAction(this).invoke()
        interstitialAdView.get().apply {
            setOnAdShown(FullAdPlaceHolderDismissAction(this@SearchActivity))
            showAd(this@SearchActivity, ad.adScreen, false)
        }
    }

    /** An in-house ad while the search loads, by its network; a declined one makes way for its waterfall ad. */
    private suspend fun collectInHouseAd(ad: AdType.InHouse) = when (ad.mediationKey) {
        MediationKey.MELSADEX -> collectInHouseMelsadexAd(ad)
        MediationKey.COVI -> collectInHouseCoviAd(ad)
        MediationKey.DIGITAL_CAMP_IMAGE -> collectInHouseDigitalCampImageAd(ad)
        MediationKey.DIGITAL_CAMP_VIDEO -> collectInHouseDigitalCampVastAd(ad)
        else -> OtherInHouseAdCollector(this).emit(ad)
    }

    /** A video ad plays in the video page, an image ad with its image in the image page, any other in the dialog. */
    fun moveLoadingFragment(adType: AdType, imageUri: Uri?) {
        if (supportFragmentManager.isDestroyed) return
        val ad = adType.adScreen.adSupply.ad
        when (MaterialType.parse(ad.materialType)) {
            MaterialType.VIDEO_CTA -> showLandscapeVideoAd(adType)
            MaterialType.IMAGE -> if (ad.imageMaterial?.imageUri == null) {
                showAdFragment(adType, imageUri)
            } else if (supportFragmentManager.findFragmentByTag(SearchLoadingDirectImageAdFragment::class.java.simpleName) == null) {
                SearchLoadingDirectImageAdFragment.newInstance(adType)
                    .show(supportFragmentManager, SearchLoadingDirectImageAdFragment::class.java.simpleName)
            }
            else -> showAdFragment(adType, imageUri)
        }
    }

    /** The search-loading ad dialog (one at a time): the search's cropped image stands in an ad that fills nothing. */
    fun showAdFragment(adType: AdType, imageUri: Uri?) {
        val tag = SearchLoadingAdsDialogFragment::class.java.simpleName
        if (supportFragmentManager.isDestroyed || supportFragmentManager.findFragmentByTag(tag) != null) return
        SearchLoadingAdsDialogFragment.newInstance(adType, imageUri).apply {
            setOnPurchasedListener(RewardAdBottomSheetCallback(this@SearchActivity))
            setOnDestroyListener(::checkBottomSheetShow)
        }.show(supportFragmentManager, tag)
    }

    fun showPortraitVideoFragment(adType: AdType) {
        val tag = SearchLoadingPortraitVideoFragment::class.java.simpleName
        if (supportFragmentManager.isDestroyed || supportFragmentManager.findFragmentByTag(tag) != null) return
        SearchLoadingPortraitVideoFragment.newInstance(adType).apply {
            setOnPurchasedListener(PortraitHandleRewardAdAction(this@SearchActivity))
            setOnDestroyListener(PortraitShowTimeSaleAdAction(this@SearchActivity))
        }.show(supportFragmentManager, tag)
    }

    /** A portrait video goes to the portrait page. */
    fun showLandscapeVideoAd(adType: AdType) {
        if (adType.adScreen.adSupply.ad.videoCtaMaterial?.portrait == true) return showPortraitVideoFragment(adType)
        val tag = SearchLoadingVideoFragment::class.java.simpleName
        if (supportFragmentManager.isDestroyed || supportFragmentManager.findFragmentByTag(tag) != null) return
        SearchLoadingVideoFragment.newInstance(adType).apply {
            setOnPurchasedListener(LandscapeHandleRewardAdAction(this@SearchActivity))
            setOnDestroyListener(LandscapeShowTimeSaleAdAction(this@SearchActivity))
        }.show(supportFragmentManager, tag)
    }

    /** A watched reward ad: the page updates the user's status and opens what the ad unlocked. */
    fun handlePremiumPurchase() {
        RewardAdPlaceHolderDismissAction(this).invoke()
        searchViewModel.isRewardAdWatched.value = true
        runJavascript("updateMembershipUserStatus()")
        runJavascript("onRewardAdWatched()")
    }

    /*
     * The page's events not joined yet (the ad take-down "dismissAD"; a reward-ad sheet, the search-to-something record, a login event
     * that no message reaches) are only logged. The bridge pairs the action-less messages with crossed event names:
     * each event below does its message's work.
     */
    private fun notJoined(event: String, data: Any? = null) = Timber.d("search result event not joined: $event $data")
    override fun onBackPressed2() = notJoined("onBackPressed2")
    override fun openSearch2Something(webViewSearch2Something: WebViewSearch2Something) = notJoined("openSearch2Something", webViewSearch2Something)
    override fun showLoginRequired() = notJoined("showLoginRequired")
    override fun reloadPage() = notJoined("reloadPage")

    /** The page's popup: its address in the app's web view screen. */
    override fun showPopup(webViewPopup: WebViewPopup) =
        startActivity(AppNavigatorProvider.appNavigator.createTitledIntent(this, webViewPopup.url, false))

    /** The page's formula to edit: the calculator's editor with it, in edit mode. */
    override fun editExpression(webViewEditExpression: WebViewEditExpression) = startActivity(
        Intent(this, QalculatorActivity::class.java)
            .putExtra("guppy", webViewEditExpression.guppy)
            .putExtra("ocrSearchRequestId", webViewEditExpression.ocrSearchRequestId)
            .putExtra("pageNumber", webViewEditExpression.pageNumber)
            .putExtra("index", webViewEditExpression.index)
            .putExtra("isEditMode", true)
    )

    /** The page's dim view ("openDimView"): the navigation bar below the page takes its colour; a bad colour is ignored. */
    override fun setBottomDimColor(webViewDimColor: BottomDimColor) {
        val color = runCatching { Color.parseColor(webViewDimColor.color) }.getOrNull() ?: return notJoined("bad dim colour", webViewDimColor)
        if (defaultNavigationBarColor == null) defaultNavigationBarColor = window.navigationBarColor
        window.navigationBarColor = color
    }

    private var defaultNavigationBarColor: Int? = null

    /** The page's "closeDimView" (the bridge pairs it with this event): the navigation bar's own colour again. */
    override fun finishActivity() {
        defaultNavigationBarColor?.let { window.navigationBarColor = it }
        defaultNavigationBarColor = null
    }

    /** The page's "clickNewSearch" (the bridge pairs it with this event): the search camera opens and the result closes. */
    override fun dismissDialog() {
        startActivity(
            AppNavigatorProvider.cameraNavigator.createCameraIntent(this, CameraRequest.create(CameraMode.SEARCH, CameraEntryPoint.Search, 0))
        )
        finish()
    }

    /** The page's "openADFreeBottomSheet" (the bridge pairs it with this event): the ad-free offer; a purchase updates the page. */
    override fun closeWebView() {
        if (supportFragmentManager.isStateSaved) return
        QandaAdFreeAdsBottomSheetFragment.newInstance(false).apply {
            onPurchasedListener = AdFreePurchaseCallback(this@SearchActivity)
        }.show(supportFragmentManager, QandaAdFreeAdsBottomSheetFragment::class.java.name)
    }

    /** The detailed steps of a formula: the calculator's result page ([openQalculResult]). */
    override fun openDetailSolution(webViewDetailSolution: WebViewDetailSolution) = with(webViewDetailSolution) {
        openQalculResultOf(SearchViewModel.QalculResultEvent(latex, sendingQalculatorFull, ocrSearchRequestId, pageNumber, index, true))
    }

    /** Another solution of a formula: the calculator's result page ([openQalculResult]). */
    override fun openOtherSolution(webViewOtherSolution: WebViewOtherSolution) = with(webViewOtherSolution) {
        openQalculResultOf(SearchViewModel.QalculResultEvent(latex, sendingQalculatorFull, ocrSearchRequestId, pageNumber, index, false))
    }

    private fun openQalculResultOf(event: SearchViewModel.QalculResultEvent) {
        lifecycleScope.launch { openQalculResult(event) }
    }

    /** A video: the player; an outside video (no id) offers its report. */
    override fun openVideoDetail(webViewVideoDetail: WebViewVideoDetail) {
        val videoId = webViewVideoDetail.videoId
        if (videoId != null) {
            startActivity(PlayerActivity.createIntent(this, videoId, webViewVideoDetail.videoTitle, "search_webview", searchExtras(webViewVideoDetail.ocrSearchRequestId)))
        } else {
            val externalId = webViewVideoDetail.videoExternalID ?: return notJoined("video without id", webViewVideoDetail)
            ContentsReportDialog(this, webViewVideoDetail.videoTitle) {
                searchViewModel.sendContentReport(SendContentFeedBack("external_video", externalId, it))
            }.show()
        }
    }

    /** A concept book: the Kiri book; an outside book (no id) offers its report. */
    override fun openConceptBookDetail(webViewConceptBookDetail: WebViewConceptBookDetail) {
        val bookId = webViewConceptBookDetail.conceptBookID
        if (bookId != null) {
            startActivity(KiriBookActivity.createIntent(this, bookId, "search_webview", searchExtras(webViewConceptBookDetail.ocrSearchRequestId)))
        } else {
            val externalId = webViewConceptBookDetail.conceptBookExternalID ?: return notJoined("book without id", webViewConceptBookDetail)
            ContentsReportDialog(this, webViewConceptBookDetail.conceptBookTitle) {
                searchViewModel.sendContentReport(SendContentFeedBack("external_book", externalId, it))
            }.show()
        }
    }

    /** The result page's screens by name, the newest last ([refreshNaviInfo]); the page's back pops one. */
    val backStack = java.util.Stack<String>()
    var backStackPopped = false

    /** The page's navigation bar: its title in the toolbar; its screen asks for the screen's banner ([refreshNaviInfo]). */
    override fun navigate(navigationInfo: NavigationInfo) {
        findViewById<TextView>(R.id.title)?.text = navigationInfo.title
        lifecycleScope.launch { refreshNaviInfo(navigationInfo) }
    }

    private fun searchExtras(ocrSearchRequestId: String?) = hashMapOf("ocr_search_request_id" to ocrSearchRequestId.orEmpty())

    /** The explanation player answers 1 when the user bought premium there ([PremiumResultListener]). */
    private val explanationVideoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { PremiumResultListener(this).onActivityResult(it.resultCode) }

    /** The solution's explanation video: the explanation player. */
    override fun openExplanationVideo(webViewExplanationVideo: WebViewExplanationVideo) =
        explanationVideoLauncher.launch(AppNavigatorProvider.videoExplanationNavigator.createVideoExplanationWebIntent(this, webViewExplanationVideo))
    /** The page asks for its reward ad again: the result page's ads are loaded again (none for a premium user). */
    override fun loadQandaTeacherRewardAd() {
        if (!searchViewModel.isPremiumUsing) lifecycleScope.launch { preloadQandaRewardAd() }
    }
    /** The page's AdPopcorn custom ads by the tag each load sends to the page; an unknown id is ignored. */
    private val popcornAds by lazy(AdPopcornBannerMapInitializer)
    // The bridge crosses the names: click comes as showPopcornBanner, unload as showPopcornInterstitial,
    // load as showPopcornMaterial, impression as showPopcornAd.
    override fun showPopcornBanner(webViewAdPopcornSSP: WebViewAdPopcornSSP) { popcornAds[webViewAdPopcornSSP.id]?.reportClick() }
    override fun showPopcornInterstitial(webViewAdPopcornSSP: WebViewAdPopcornSSP) { popcornAds.remove(webViewAdPopcornSSP.id) }
    override fun showPopcornMaterial(webViewAdPopcornSSPMaterial: WebViewAdPopcornSSPMaterial) = loadPopcornAd(webViewAdPopcornSSPMaterial, popcornAds)
    override fun showPopcornAd(webViewAdPopcornSSP: WebViewAdPopcornSSP) { popcornAds[webViewAdPopcornSSP.id]?.reportImpression() }

    companion object {
        /**
         * The context may be null; the intent then names this screen in the app's own package.
         */
        fun createIntent(context: Context?, searchSource: SearchSource, entryPoint: EntryPoint): Intent {
            val intent = if (context != null) {
                Intent(context, SearchActivity::class.java)
            } else {
                Intent().setClassName("com.tortario.qanda", SearchActivity::class.java.name)
            }
            return intent
                .putExtra("search_source", searchSource)
                // Locale.ROOT keeps the name device-independent (no dotless i under Turkish).
                .putExtra("entryPoint", entryPoint.name.lowercase(Locale.ROOT))
        }
    }
}
