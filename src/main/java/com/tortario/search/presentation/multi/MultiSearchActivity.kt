/*
 * Shows one or more search sources as pages of a pager that can't be swiped, with numbered tabs,
 * and shows ads over the search while it loads. onCreate builds the pager and tabs, then starts
 * collectors on the view model's ad flows. Each ad is routed by kind: to an interstitial, to a
 * reward ad, or to a dialog fragment picked by network key and material type. The selected page is
 * always found through the fragment manager by the pager's tag for viewModel.counter, so reloads
 * and scripts reach only that tab. A reward or purchase sets viewModel.hasPurchased, after which
 * showAdFromSearch returns false.
 */
package com.tortario.search.presentation.multi

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import com.tortario.qanda.advertisement.mediation.ui.admob.InterstitialAdView
import com.tortario.qanda.advertisement.mediation.ui.admob.RewardAdView
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.SearchAdsViewModel
import com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingDirectImageAdFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingVideoFragment
import com.tortario.qanda.advertisement.utils.covi.CoviLoader
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampImageAdManager
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampVastAdManager
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManager
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.context.isNetworkAvailable
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.advertisement.common.model.MaterialType
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.log.screen.MultiSearchResult
import com.tortario.qanda.mainV2.note.sendEvent
import com.tortario.search.R
import com.tortario.search.databinding.ActvMultiSearchBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.advertisement.model.AdType.InHouse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Stack

@AndroidEntryPoint(BaseActivity::class)
class MultiSearchActivity : Hilt_MultiSearchActivity() {

    internal lateinit var binding: ActvMultiSearchBinding

    /**
     * Shared with the pages through internal access; counter, hasSingleSource and hasPurchased
     * live here, so they outlast a configuration change along with the view model.
     */
    internal val viewModel by viewModels<MultiSearchViewModel>()

    private val adsViewModel by viewModels<SearchAdsViewModel>()

    /* AD */
    private var isClickedPremium = false

    private val adStack = Stack<BaseAdDialogFragment<*>>()

    private var loadingAdJob: Job? = null

    /**
     * Set only by showAdFragment, so the dismissAd event closes only that generic loading dialog;
     * while it is null the event does nothing.
     */
    private var loadingAdDialogFragment: SearchLoadingAdsDialogFragment? = null

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    @Inject
    lateinit var multiSearchLogger: MultiSearchLogger

    @Inject
    lateinit var interstitialViewLoaderFactory: Provider<InterstitialAdView>

    @Inject
    lateinit var rewardViewLoaderFactory: Provider<RewardAdView>

    /**
     * showInterstitialAd calls get() on this provider for every ad and sets its callbacks before
     * showAd.
     */
    @Inject
    lateinit var interstitialAdView: Provider<InterstitialAdView>

    @Inject
    lateinit var rewardAdView: Provider<RewardAdView>

    /** The in-house networks' loaders: each says whether its ad while a search loads can be shown. */
    @Inject
    lateinit var coviLoader: dagger.Lazy<CoviLoader>

    /**
     * dagger.Lazy builds each loader on the first get() inside collectInHouseAd and returns that
     * same instance afterwards.
     */
    @Inject
    lateinit var melsadexLoader: dagger.Lazy<MelsadexAdManager>

    @Inject
    lateinit var digitalCampAdLoader: dagger.Lazy<DigitalCampImageAdManager>

    @Inject
    lateinit var digitalCampVastAdLoader: dagger.Lazy<DigitalCampVastAdManager>

    override val screenName = MultiSearchResult.MultiSearchResultScreenName

    /**
     * A getter, so is_premium is read at each logging time; a null status yields false.
     */
    override val eventParams: Array<out Pair<String, Any?>> get() = arrayOf(
        "is_premium" to (viewModel.premiumManager.premiumStatus.value is PremiumStatus.Using)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.actv_multi_search)

        // Registered before the network check, so back always closes the screen rather than
        // stepping back through a page's web history.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        // Without a network the screen closes before the binding gets its view model or any ad
        // collector starts.
        if (!isNetworkAvailable()) {
            showToast(R.string.network_error)
            finish()
            return
        }

        binding.viewModel = viewModel
        viewModel.attachContext(this)
        setupToolbar(binding.toolbar)

        // The view model's back event and the toolbar's navigation button both go through the
        // dispatcher and reach the callback above, which finishes.
        viewModel.onBackEvent.observe(this) {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val sources = viewModel.searchSources
        // Pages change only through the tabs, whose listener keeps viewModel.counter in step.
        binding.viewPager.isUserInputEnabled = false
        val adapter = MultiSearchViewPagerAdapter(
            searchSource = sources, entryPoint = viewModel.entryPoint, totalCount = sources.size, fragmentActivity = this
        )
        binding.viewPager.adapter = adapter
        // ViewPager2 keeps up to 12 pages on each side of the current one, so with 13 or fewer
        // sources every page's fragment and web view stays alive when tabs switch.
        binding.viewPager.offscreenPageLimit = 12

        // Tabs are hidden when there are zero or one sources.
        binding.tabLayout.isVisible = !(sources.size <= 1)
        // Labels are 1-based: position 0 shows "1", position 2 shows "3".
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tabItem, position ->
            tabItem.text = (position + 1).toString()
        }.attach()

        // Run after attach() so the tab views exist; the TabLayout's first child is the strip that
        // holds them, and the safe cast skips the loop if it isn't a ViewGroup.
        val tabMargin = 8f.dpToPx.toInt()
        (binding.tabLayout.getChildAt(0) as? ViewGroup)?.run {
            children.forEach { child ->
                child.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMarginsRelative(start = tabMargin, end = tabMargin)
                }
                child.setPadding(0, 0, 0, 0)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab returns before counter changes; counter is what reloadCurrentTab and
                // evaluateScriptOnCurrentTab look up.
                viewModel.counter = tab?.position ?: return
                // The selected page is told it is the active one of the pages; once a page past the first was
                // selected, back closes the screen without asking.
                (supportFragmentManager.findFragmentByTag("f${binding.viewPager.adapter?.getItemId(viewModel.counter)}") as? SearchFragment)
                    ?.searchWebView?.sendEvent("app:activeNativeTabWebview", "{ \"data\": { \"tabWebviewIndex\": ${tab.position}, \"totalTabWebviewCount\": ${viewModel.searchSources.size} } }")
                if (tab.position != 0) viewModel.hasSingleSource = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        viewModel.refresh.observe(this, EventObserver<Boolean> {
            reloadCurrentTab()
            }
        )

        // The collectors start only on the networked path, after the pager exists, because their
        // handlers reach into the current page.
        addLoadingAdCollector()
        addResultAdCollector()
        addAdCollector()

        // Only the first source sets the header: a normal source prefers the cropped image over
        // the original, and with neither no image is loaded.
        when (val source = viewModel.searchSources.firstOrNull()) {
            is SearchSource.Normal -> {
                val origin = source.croppedImageUri ?: source.originalImageUri
                if (origin != null) {
                    binding.shapeImageView.loadImage(origin)
                }
            }

            is SearchSource.Result -> {
                // Result sources show no title.
                binding.textView.isVisible = false
            }

            else -> Unit
        }
    }

    /**
     * Finds the selected page by the tag that ViewPager2's FragmentStateAdapter gives its
     * fragments, "f" plus the item id (with default ids, counter 2 gives "f2"), and reloads its
     * current URL. It returns quietly if the adapter, page or URL is missing, for example a page
     * not yet created.
     */
    fun reloadCurrentTab() {
        val adapter = binding.viewPager.adapter ?: return
        val itemId = adapter.getItemId(viewModel.counter)
        val fragment = supportFragmentManager.findFragmentByTag("f$itemId") as? SearchFragment ?: return
        val url = fragment.searchWebView.url
        if (url != null) {
            fragment.searchWebView.loadUrl(url)
        }
    }

    /**
     * Same lookup as reloadCurrentTab; the script runs without a result callback, and nothing
     * happens if the page isn't found.
     */
    fun evaluateScriptOnCurrentTab(script: String) {
        val adapter = binding.viewPager.adapter ?: return
        val itemId = adapter.getItemId(viewModel.counter)
        val fragment = supportFragmentManager.findFragmentByTag("f$itemId") as? SearchFragment ?: return
        fragment.searchWebView.evaluateJavascript(script, null)
    }

    /**
     * The job is cancelled and the view model released before the superclass teardown.
     */
    override fun onDestroy() {
        loadingAdJob?.cancel()
        viewModel.destroy()
        super.onDestroy()
    }

    /**
     * Runs on every resume, so the current page re-reads membership after any other screen, such
     * as a purchase flow.
     */
    override fun onResume() {
        super.onResume()
        evaluateScriptOnCurrentTab("updateMembershipUserStatus()")
        val status = premiumManager.premiumStatus.value
        // Only for users not on an active plan (an unknown status counts as not using). The
        // private DNS name is read through LinkProperties, which exists only from API 28 (P).
        if (status == null || status !is PremiumStatus.Using) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val linkProperties: LinkProperties? =
                connectivityManager.getLinkProperties(connectivityManager.activeNetwork)
            if (linkProperties != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val privateDnsServerName = linkProperties.privateDnsServerName
                if (!privateDnsServerName.isNullOrEmpty()) {
                    // Any non-empty private DNS name is logged under "etc"; the screen closes with
                    // a toast only when the name contains the host below, compared
                    // case-insensitively.
                    firebaseLogger.tracker.logEvent("etc", mapOf("privateDnsServerName" to privateDnsServerName))
                    if (privateDnsServerName.contains("dns.adguard.com", true)) {
                        showToast(R.string.private_dns_blocked)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Asks once, in a lifecycle-bound coroutine, whether the search-loading screen has ads.
     */
    private fun addAdCollector() {
        lifecycleScope.launchCoroutine {
            showAdFromSearch(ScreenName.SEARCH_LOADING)
        }
    }

    /**
     * All three collectors run in lifecycleScope and stop when the activity is destroyed. collect
     * handles one item at a time, so a suspended collectInHouseAd (such as displayAwait) holds
     * back the next in-house ad until the current one is decided.
     */
    private fun addLoadingAdCollector() {
        lifecycleScope.launch {
            viewModel.fullAds().collect { showInterstitialAd(it) }
        }

        lifecycleScope.launch {
            viewModel.rewardAds().collect { showRewardAd(it.adScreen) }
        }

        lifecycleScope.launch {
            viewModel.inHouseInterstitialAds().filterNotNull().collect { collectInHouseAd(it) }
        }

        viewModel.dismissAd.observe(this) { loadingAdDialogFragment?.dismissAllowingStateLoss() }
    }

    /**
     * In-house result ads skip the loader checks and go straight to moveLoadingFragment.
     */
    private fun addResultAdCollector() {
        lifecycleScope.launch {
            viewModel.inHouseAds().collect { moveLoadingFragment(it) }
        }
    }

    /**
     * An in-house ad of these networks shows once its loader has it (Melsadex in the portrait page, Covi and
     * DigitalCamp's VAST in the video page, DigitalCamp's image as any loading ad); a declined one makes way for its
     * waterfall ad unless the screen's state is saved. Other in-house ads show as they come.
     */
    private suspend fun collectInHouseAd(ad: AdType.InHouse) {
        // Each branch's also shows the ad only when its loader returned true; the else branch
        // counts as shown, so no waterfall follows.
        val shown = when (ad.mediationKey) {
            MediationKey.MELSADEX -> melsadexLoader.get().shouldShowInHouse(ad).also { if (it) showPortraitVideoFragment(ad) }
            MediationKey.COVI -> coviLoader.get().displayAwait(ad).also { if (it) showVideoFragment(ad) }
            MediationKey.DIGITAL_CAMP_IMAGE -> digitalCampAdLoader.get().shouldShowInHouse(ad).also { if (it) moveLoadingFragment(ad) }
            MediationKey.DIGITAL_CAMP_VIDEO -> digitalCampVastAdLoader.get().shouldShowInHouse(ad).also { if (it) showVideoFragment(ad) }
            else -> true.also { moveLoadingFragment(ad) }
        }
        // A declined ad brings its waterfall only while the fragment manager's state isn't saved,
        // for example not once the screen has stopped.
        if (!shown && !supportFragmentManager.isStateSaved) showWaterfallAd(ad)
    }

    /**
     * The declined ad's waterfall ad takes its place and the search-loading ad is asked for again, outside the ad's
     * collector (as in the search screen); an ad with none (a waterfall ad too) leaves the page as it is.
     */
    private fun showWaterfallAd(declined: AdType.InHouse) {
        val supply = declined.adScreen.adSupply
        lifecycleScope.launch {
            // The reload happens only while the declined supply is still first for SEARCH_LOADING;
            // otherwise only showAdFromSearch runs. The copy moves the waterfall ad into place and
            // clears its own waterfall, so a second decline has none. return@launch then ends the
            // coroutine before showAdFromSearch.
            if (viewModel.supplyByScreen[ScreenName.SEARCH_LOADING]?.firstOrNull() == supply) {
                viewModel.loadAd(ScreenName.SEARCH_LOADING, supply.copy(ad = supply.waterfallAd ?: return@launch, waterfallAd = null))
            }
            showAdFromSearch(ScreenName.SEARCH_LOADING)
        }
    }

    private suspend fun showAdFromSearch(screenName: ScreenName): Boolean {
        Timber.tag("MultiSearchActivity").d("showAdFromSearch screenName = $screenName")
        // Premium users and users who earned a reward in this screen get false before any source
        // is checked; with two sources where one is a Result, the check below also gives false.
        if (viewModel.premiumManager.isPremiumUsing || viewModel.hasPurchased) {
            return false
        }
        // Ads are only shown when every search source is a normal search.
        return if (viewModel.searchSources.all { it is SearchSource.Normal }) {
            viewModel.hasAdsFor(screenName)
        } else {
            false
        }
    }

    /**
     * Each interstitial gets a fresh provider call; closing it reloads the selected page, and the
     * shown callback does nothing.
     */
    private fun showInterstitialAd(adType: AdType.Full) {
        val loader = interstitialAdView.get()
        loader.setOnAdShown { }
        loader.setOnAdClosed { reloadCurrentTab() }
        loader.showAd(this, adType.adScreen)
    }

    /**
     * Earning the reward runs handlePremiumPurchase, so no further ads are asked for; closing
     * calls checkBottomSheetShow.
     */
    private fun showRewardAd(adScreen: AdScreen) {
        val loader = rewardAdView.get()
        loader.setOnAdShown { }
        loader.setOnReward { handlePremiumPurchase() }
        loader.setOnRewardClosed { checkBottomSheetShow() }
        loader.showAd(this, adScreen)
    }

    /**
     * Chooses the dialog by the ad's material type. VIDEO_CTA goes to a video page. IMAGE with an
     * image URI goes to the direct image dialog, at most one per tag. IMAGE without a URI, and any
     * other type, goes to the generic loading dialog.
     */
    private fun moveLoadingFragment(adType: AdType, videoUri: Uri? = null) {
        if (supportFragmentManager.isDestroyed) return
        val material = adType.adScreen.adSupply.ad
        when (MaterialType.parse(material.materialType)) {
            MaterialType.VIDEO_CTA -> {
                showVideoFragment(adType)
            }

            MaterialType.IMAGE -> {
                if (material.imageMaterial?.imageUri == null) {
                    showAdFragment(adType)
                } else if (!supportFragmentManager.isDestroyed &&
                    supportFragmentManager.findFragmentByTag(SearchLoadingDirectImageAdFragment::class.java.simpleName)
                        !is SearchLoadingDirectImageAdFragment
                ) {
                    val adFragment: BaseAdDialogFragment<*> = SearchLoadingDirectImageAdFragment.newInstance(adType)
                    adFragment.show(supportFragmentManager, SearchLoadingDirectImageAdFragment::class.java.simpleName)
                }
            }

            else -> {
                showAdFragment(adType)
            }
        }
    }

    /**
     * At most one generic loading dialog exists at a time, checked by its class-name tag; the
     * instance is kept so dismissAd can close it.
     */
    private fun showAdFragment(adType: AdType) {
        if (supportFragmentManager.isDestroyed) return
        if (supportFragmentManager.findFragmentByTag(SearchLoadingAdsDialogFragment::class.java.simpleName)
                is SearchLoadingAdsDialogFragment
        ) {
            return
        }
        val adFragment = SearchLoadingAdsDialogFragment.newInstance(adType, null)
        adFragment.setOnPurchasedListener(::handlePremiumPurchase)
        adFragment.setOnDestroyListener(::checkBottomSheetShow)
        loadingAdDialogFragment = adFragment
        adFragment.show(supportFragmentManager, SearchLoadingAdsDialogFragment::class.java.simpleName)
    }

    /**
     * Single instance by tag, like showAdFragment, but it isn't stored in loadingAdDialogFragment,
     * so dismissAd leaves it open.
     */
    private fun showPortraitVideoFragment(adType: AdType) {
        if (supportFragmentManager.isDestroyed) return
        if (supportFragmentManager.findFragmentByTag(SearchLoadingPortraitVideoFragment::class.java.simpleName)
                is SearchLoadingPortraitVideoFragment
        ) {
            return
        }
        val adFragment = SearchLoadingPortraitVideoFragment.newInstance(adType)
        adFragment.setOnPurchasedListener(::handlePremiumPurchase)
        adFragment.setOnDestroyListener(::checkBottomSheetShow)
        adFragment.show(supportFragmentManager, SearchLoadingPortraitVideoFragment::class.java.simpleName)
    }

    private fun showVideoFragment(adType: AdType) {
        // A portrait flag of true routes to the portrait page; a false or missing flag uses the
        // landscape video dialog, again at most one per tag and never on a destroyed manager.
        if (adType.adScreen.adSupply.ad.videoCtaMaterial?.portrait == true) {
            showPortraitVideoFragment(adType)
        } else if (!supportFragmentManager.isDestroyed &&
            supportFragmentManager.findFragmentByTag(SearchLoadingVideoFragment::class.java.simpleName)
                !is SearchLoadingVideoFragment
        ) {
            val adFragment = SearchLoadingVideoFragment.newInstance(adType)
            adFragment.setOnPurchasedListener(::handlePremiumPurchase)
            adFragment.setOnDestroyListener(::checkBottomSheetShow)
            adFragment.show(supportFragmentManager, SearchLoadingVideoFragment::class.java.simpleName)
        }
    }

    private fun checkBottomSheetShow() {
        // Only makes sure the view model is created.
        viewModel
    }

    /**
     * The page is told about membership first, then about the reward. The flag, kept in the view
     * model, makes showAdFromSearch return false from then on.
     */
    private fun handlePremiumPurchase() {
        evaluateScriptOnCurrentTab("updateMembershipUserStatus()")
        evaluateScriptOnCurrentTab("onRewardAdWatched()")
        viewModel.hasPurchased = true
    }

    companion object {
        const val EXTRA_SEARCH_SOURCES = "search_sources"
        const val EXTRA_CURRENT_INDEX = "current_index"
        const val EXTRA_ENTRY_POINT = "entry_point"
    }
}
