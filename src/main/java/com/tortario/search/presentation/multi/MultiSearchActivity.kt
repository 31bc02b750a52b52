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
import com.tortario.qanda.advertisement.common.ui.InterstitialViewLoader
import com.tortario.qanda.advertisement.common.ui.RewardViewLoader
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.SearchAdsViewModel
import com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingDirectImageAdFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment
import com.tortario.qanda.advertisement.search.ui.SearchLoadingVideoFragment
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.load
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.context.isNetworkConnected
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.advertisement.common.model.MaterialType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.log.screen.MultiSearchResult
import com.tortario.search.R
import com.tortario.search.databinding.ActvMultiSearchBinding
import d4.a1_2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.toCloudFrontS3Uri
import java.util.Stack

@AndroidEntryPoint(BaseActivity::class)
class MultiSearchActivity : Hilt_MultiSearchActivity() {

    private lateinit var binding: ActvMultiSearchBinding

    private val viewModel by viewModels<MultiSearchViewModel>()

    private val adsViewModel by viewModels<SearchAdsViewModel>()

    /* AD */
    private var isClickedPremium = false

    private val adStack = Stack<BaseAdDialogFragment>()

    private var loadingAdJob: Job? = null

    private var loadingAdDialogFragment: SearchLoadingAdsDialogFragment? = null

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    @Inject
    lateinit var multiSearchLogger: MultiSearchLogger

    @Inject
    lateinit var interstitialViewLoaderFactory: Provider<InterstitialViewLoader>

    @Inject
    lateinit var rewardViewLoaderFactory: Provider<RewardViewLoader>

    @Inject
    lateinit var interstitialAdView: Provider<InterstitialViewLoader>

    @Inject
    lateinit var rewardAdView: Provider<RewardViewLoader>

    override val isNavigationEnabled = true

    override val screenName = MultiSearchResult.MultiSearchResultScreenName

    override fun getLogParameters() = arrayOf(
        "is_premium" to (viewModel.premiumManager.premiumStatus.value is PremiumStatus.Using)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.actv_multi_search)
        requestHideSystemUI()

        // Registered before the network check, so back always closes the screen, even when it
        // finishes early.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        // Without a network the screen closes before any observer or ad collector is set up.
        if (!isNetworkConnected()) {
            showToast(R.string.network_connect_fail)
            finish()
            return
        }

        binding.viewModel = viewModel
        viewModel.preloadInterstitialAd(lifecycleScope)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.p(true)

        viewModel.startAi.observe(this) {
            requestHideSystemUI()
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.p(true)

        viewModel.onBackEvent.observe(this) {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val sources = viewModel.searchSources
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false
        val adapter = MultiSearchViewPagerAdapter(
            items = sources, initialQuery = viewModel.initialQuery, initSize = sources.size, fa = this
        )
        binding.viewPager.adapter = adapter
        // Pages within 12 of the current one stay created, so switching tabs keeps their loaded
        // state.
        binding.viewPager.offscreenPageLimit = 12

        // Tabs are hidden for zero or one source.
        binding.tabs.isVisible = !(sources.size <= 1)
        a1_2(binding.tabs, binding.viewPager) { tabItem, position ->
            tabItem.text = (position + 1).toString()
        }.f()

        val tabMargin = 8.dpToPx
        (binding.tabs.getChildAt(0) as? ViewGroup)?.run {
            children.forEach { child ->
                child.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    updateMarginsRelative(start = tabMargin, end = tabMargin)
                }
                child.setPadding(0, 0, 0, 0)
            }
        }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab leaves the stored position unchanged.
                viewModel.currentTabPosition = tab?.position ?: return
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        viewModel.queryCorrectionClickedEvent.observe(this, EventObserver {
            reloadCurrentTab()
            }
        )

        viewModel.onResultClickAdvertise.observe(this) {
            showAdFragment(it)
        }

        viewModel.onSearchClickAdvertise.observe(this) {
            showAdFragment(it)
        }

        viewModel.onProblemClickAdvertise.observe(this) {
            showAdFragment(it)
        }

        viewModel.onEventClickAdvertise.observe(this) {
            showAdFragment(it)
        }

        addLoadingAdCollector()
        addResultAdCollector()
        addAdCollector()

        viewModel.showRewardAdEvent.observe(this) {
            showRewardAd(it)
        }

        viewModel.onEnterLoadingDone.l(true)

        // Any other source, including null, leaves the header as laid out.
        when (val source = kotlin.collections.a_2.P(viewModel.searchSources) as SearchSource?) {
            is SearchSource.Normal -> {
                viewModel.onEnterLoadingDone.l(true)

                val origin = source.origin
                if (origin != null) {
                    binding.ocrTextDetectImage.load(toCloudFrontS3Uri(origin))
                }
                if (source.correctionFrom != null) {
                    showQueryCorrectionLayout()
                }
            }

            is SearchSource.Result -> {
                showQueryCorrectionLayout()
                // Result sources show the correction layout without the title.
                binding.title.isVisible = false
            }

            is SearchSource.Share -> {
                showQueryCorrectionLayout()
            }

            else -> Unit
        }

        viewModel.showInterstitialAdEvent.observe(this) {
            showInterstitialAd(it)
        }
    }

    fun reloadCurrentTab() {
        val adapter = binding.viewPager.adapter ?: return
        val itemId = adapter.getItemId(viewModel.currentTabPosition)
        // Pages are looked up by the tag "f" plus the adapter's item id. Nothing happens when the
        // page has not been created yet or is not a SearchFragment.
        val fragment = supportFragmentManager.findFragmentByTag("f$itemId") as? SearchFragment ?: return
        // A null URL means the page has loaded nothing yet, so there is nothing to reload.
        val url = fragment.viewModel.currentUrl.value
        if (url != null) {
            fragment.viewModel.loadUrl(url)
        }
    }

    fun evaluateScriptOnCurrentTab(script: String) {
        val adapter = binding.viewPager.adapter ?: return
        val itemId = adapter.getItemId(viewModel.currentTabPosition)
        val fragment = supportFragmentManager.findFragmentByTag("f$itemId") as? SearchFragment ?: return
        fragment.evaluateScript(script)
    }

    override fun onDestroy() {
        // The loading job is cancelled and preloads are cleared before super.onDestroy().
        loadingAdJob?.cancel()
        viewModel.clearLoadingAdsPreload()
        viewModel.clearResultAdsPreload()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page picks up membership changes made while the screen was
        // away.
        evaluateScriptOnCurrentTab("updateMembershipUserStatus()")
        val status = premiumManager.premiumStatus.value
        // A null status counts as not premium, so the private DNS check also runs before premium
        // status is known.
        if (status == null || !status.isPremium()) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val linkProperties: LinkProperties? =
                connectivityManager.getLinkProperties(connectivityManager.activeNetwork)
            // privateDnsServerName exists only from API 28, so older devices skip the check.
            if (linkProperties != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val privateDnsServerName = linkProperties.privateDnsServerName
                if (!privateDnsServerName.isNullOrEmpty()) {
                    // The server name is logged before the match check, so every non-empty name is
                    // recorded, not only the one that closes the screen.
                    firebaseLogger.tracker.logEvent("etc", "privateDnsServerName" to privateDnsServerName)
                    if (kotlin.text.u_2.x(privateDnsServerName, "dns.adguard.com", true)) {
                        showToast(R.string.private_dns_blocked)
                        finish()
                    }
                }
            }
        }
    }

    private fun addAdCollector() {
        lifecycleScope.launchCoroutine {
            viewModel.adsDelegate.searchAdScreen.collect {
                showAdFromSearch(it)
            }
        }
    }

    private fun addLoadingAdCollector() {
        // Flows launched in lifecycleScope keep collecting while the activity is stopped and end
        // only on destroy.
        viewModel.adsDelegate.showLoadingAdEvent
            .onEach(::moveLoadingFragment)
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.onConsumeFullAds
            .onEach { showInterstitialAd(it) }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.shouldShowRewardAdFlow
            .onEach { showRewardAd(it) }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.showLoadingLandscapeVideoAdEvent
            .onEach { showVideoFragment(it) }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.showLoadingPortraitVideoAdEvent
            .onEach { showPortraitVideoFragment(it) }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.showLoadingDirectImageAdEvent
            .onEach(::moveLoadingFragment)
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.showLoadingVideoAdEvent
            .onEach(::moveLoadingFragment)
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.premiumPurchasedEvent
            .onEach { handlePremiumPurchase() }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.loadingAdFinishedEvent
            .onEach { checkBottomSheetShow() }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.reloadSearchEvent
            .onEach { reloadCurrentTab() }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.removeAllAdEvent
            .onEach { evaluateScriptOnCurrentTab("updateMembershipUserStatus()") }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.dismissLoadingAdEvent
            .onEach { loadingAdDialogFragment?.dismissAllowingStateLoss() }
            .launchIn(lifecycleScope)
    }

    private fun addResultAdCollector() {
        viewModel.adsDelegate.showResultVideoAdEvent
            .onEach { showVideoFragment(it) }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.showResultDirectImageAdEvent
            .onEach { moveLoadingFragment(it) }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.showResultPortraitAdEvent
            .onEach { showPortraitVideoFragment(it) }
            .launchIn(lifecycleScope)

        viewModel.adsDelegate.showResultVideoUrlEvent
            .onEach { showAdFragment(it) }
            .launchIn(lifecycleScope)
    }

    private suspend fun showAdFromSearch(screenName: ScreenName): Boolean {
        val logger = xm.c_2.a
        logger.j("MultiSearchActivity")
        logger.a("showAdFromSearch screenName = $screenName")
        // Ad-free and purchased users get false before the delegate is asked, so no ad screen is
        // counted for them.
        if (viewModel.isAdFree.value == true || viewModel.premiumManager.hasPurchased) {
            return false
        }
        // Ads are only shown when every search source is a normal search.
        return if (viewModel.searchSources.all { it is SearchSource.Normal }) {
            viewModel.adsDelegate.shouldShowAd(screenName)
        } else {
            false
        }
    }

    private fun showInterstitialAd(adType: AdType.Full) {
        // The Provider may hand out a fresh loader on each call, so listeners are set on every
        // call.
        val loader = interstitialAdView.get()
        loader.setOnShowListener { }
        // Closing the interstitial reloads the current page.
        loader.setOnDismissListener { reloadCurrentTab() }
        loader.show(this, adType.adScreen)
    }

    private fun showRewardAd(adScreen: AdScreen) {
        val loader = rewardAdView.get()
        // A failed reward ad reloads the page, the same as when an interstitial is dismissed.
        loader.setOnFailListener { reloadCurrentTab() }
        loader.setOnShowListener { }
        loader.setOnRewardListener { handlePremiumPurchase() }
        loader.setOnDismissListener { checkBottomSheetShow() }
        loader.show(this, adScreen)
    }

    private fun moveLoadingFragment(adType: AdType, videoUri: Uri? = null) {
        // Showing a dialog on a destroyed FragmentManager would throw, so the event is dropped.
        if (supportFragmentManager.isDestroyed) return
        val material = adType.adInfo.ad.material
        when (MaterialType.from(material.type)) {
            MaterialType.VIDEO_CTA -> {
                showVideoFragment(adType)
            }

            MaterialType.IMAGE -> {
                // An image material without a URL falls back to the generic loading dialog.
                if (material.image?.imageUrl == null) {
                    showAdFragment(adType)
                } else if (!supportFragmentManager.isDestroyed &&
                    supportFragmentManager.findFragmentByTag(SearchLoadingDirectImageAdFragment::class.java.simpleName)
                        !is SearchLoadingDirectImageAdFragment
                ) {
                    val adFragment: BaseAdDialogFragment = SearchLoadingDirectImageAdFragment.newInstance(adType)
                    adFragment.show(supportFragmentManager)
                }
            }

            else -> {
                showAdFragment(adType)
            }
        }
    }

    private fun showAdFragment(adType: AdType) {
        if (supportFragmentManager.isDestroyed) return
        // A dialog already present under its class simple name stops a second one from stacking on
        // top.
        if (supportFragmentManager.findFragmentByTag(SearchLoadingAdsDialogFragment::class.java.simpleName)
                is SearchLoadingAdsDialogFragment
        ) {
            return
        }
        val adFragment = SearchLoadingAdsDialogFragment.newInstance(adType, null)
        adFragment.setOnPurchasedListener(::handlePremiumPurchase)
        adFragment.setOnDestroyListener(::checkBottomSheetShow)
        // Only this path stores the dialog, so dismissLoadingAdEvent closes the generic loading
        // dialog but never the image or video fragments.
        loadingAdDialogFragment = adFragment
        adFragment.show(supportFragmentManager)
        lifecycleScope.launchCoroutine {
            // The delegate is told only after show() has been called.
            viewModel.adsDelegate.onLoadingAdShown()
        }
    }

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
        adFragment.show(supportFragmentManager)
    }

    private fun showVideoFragment(adType: AdType) {
        // Portrait video goes to the portrait fragment, which has its own duplicate guard.
        if (adType.adInfo.ad.material.videoCta?.isPortrait == true) {
            showPortraitVideoFragment(adType)
        } else if (!supportFragmentManager.isDestroyed &&
            supportFragmentManager.findFragmentByTag(SearchLoadingVideoFragment::class.java.simpleName)
                !is SearchLoadingVideoFragment
        ) {
            val adFragment = SearchLoadingVideoFragment.newInstance(adType)
            adFragment.setOnPurchasedListener(::handlePremiumPurchase)
            adFragment.setOnDestroyListener(::checkBottomSheetShow)
            adFragment.show(supportFragmentManager)
        }
    }

    private fun checkBottomSheetShow() {
        // Only makes sure the view model is created.
        viewModel
    }

    private fun handlePremiumPurchase() {
        // The page is told about the new membership before it is told the reward was watched.
        evaluateScriptOnCurrentTab("updateMembershipUserStatus()")
        evaluateScriptOnCurrentTab("onRewardAdWatched()")
        // After this flag is set, showAdFromSearch returns false for the rest of the session.
        viewModel.premiumManager.hasPurchased = true
    }

    companion object
}
