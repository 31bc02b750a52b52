/*
 * Shows a tabbed coin shop whose tabs depend on two local-store flags. The first tab is always the
 * coin history page, and it can be followed by a mission page and a gifticon page. On creation it
 * may fetch constants behind a loading dialog, then builds the pager whether that fetch succeeds
 * or fails. Tab titles decide which fragment each page creates and which tab a deep link selects,
 * so the title list, the adapter mapping and the deep-link lookup must use identical strings.
 */
package com.tortario.qanda.presenetation.shop.coin.bm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.common.context.util.localStore
import app.main.base.navigation.AppNavigatorHolder
import app.main.data.repository.ConstantRepository
import app.main.data.repository.ShopRepository
import app.main.ui.databinding.CoinShopKrBinding
import app.main.ui.screen.shop.coin.listener.CouponClickListener
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.baseapp.R.style
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.shop.coin.coinMission.CoinMissionFragment
import com.tortario.qanda.presenetation.shop.coin.giftcon.CoinGifticonFragment
import com.tortario.qanda.presenetation.shop.coin.history.CoinHistoryFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivityV3::class)
@DeepLink
class CoinShopKrActivity : Hilt_CoinShopKrActivity() {

    companion object {
        /**
         * Index of "내 코인", which every branch of tabItemTitles puts first, so this index is valid
         * for any flag combination.
         */
        const val DEFAULT_TAB_INDEX = 0
    }

    @Inject lateinit var shopTracker: ShopRepository
    @Inject lateinit var constantRepository: ConstantRepository

    /**
     * The lazy value has no synchronization, so it should only be read from the main thread; it is
     * inflated with a null parent and set as the content view in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        CoinShopKrBinding.bind(layoutInflater.inflate(R.layout.actv_coin_shop_kr, null))
    }

    /**
     * The list is computed once, on first access, so later flag changes don't alter this
     * instance's tabs. Example: gifticon enabled and mission disabled gives two titles, which puts
     * "기프티몰" at index 1.
     */
    private val tabItemTitles: List<String> by lazy {
        if (localStore.isGifticonEnabled()) {
            if (localStore.isCoinMissionEnabled()) {
                mutableListOf(
                    "내 코인",
                    "코인 미션",
                    "기프티몰"
                )
            } else {
                mutableListOf(
                    "내 코인",
                    "기프티몰"
                )
            }
        } else {
            if (localStore.isCoinMissionEnabled()) {
                mutableListOf(
                    "내 코인",
                    "코인 미션"
                )
            } else {
                listOf(
                    "내 코인"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)

        // The next and error handlers are identical, so the pager is still built and the dialog
        // closed when the fetch fails.
        if (localStore.shouldFetchConstants()) {
            showLoadingDialog()
            subscribeSingle(
                single = constantRepository.fetchConstants(),
                next = {
                    dismissLoadingDialog()
                    setupViewPager()
                },
                error = {
                    dismissLoadingDialog()
                    setupViewPager()
                })
        } else {
            setupViewPager()
        }
    }

    fun setupViewPager() {
        // The adapter and the mediator get the same list, which keeps the page count and tab
        // labels aligned.
        binding.viewPager.adapter = TabPagerAdapter(tabItemTitles, this)
        // There are at most three pages, so a limit of 3 keeps every page alive off screen.
        binding.viewPager.offscreenPageLimit = 3
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = tabItemTitles[position]
        }.attach()

        binding.ivCoupon.setOnClickListener(CouponClickListener(this))

        // process intent and select tab
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // A missing page extra becomes an empty string, matches no branch and leaves the first
            // tab shown. For a disabled tab, indexOf returns -1, which takeIf drops, so no tab is
            // selected.
            when (intent.getStringExtra("page") ?: "") {
                "my" -> selectTab(DEFAULT_TAB_INDEX)
                "coinmission" -> tabItemTitles.indexOf("코인 미션").takeIf { it >= 0 }?.let { selectTab(it) }
                "gifticon" -> tabItemTitles.indexOf("기프티몰").takeIf { it >= 0 }?.let { selectTab(it) }
            }
        }
    }

    /**
     * Callers must pass an index below the adapter's item count.
     */
    fun selectTab(tabIndex: Int) {
        binding.viewPager.currentItem = tabIndex
    }

    object DeepLinkIntents {
        @DeepLink
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            val localStore = context.localStore()
            // Builds a back stack that puts the main activity under this one. The main activity
            // class depends on whether the renewal setting is anything other than OLD.
            return style.createTaskStackBuilder(context,
                Intent(context, AppNavigatorHolder.appNavigator.getMainActivityClass(
                    style.getMainHomeRenewal(localStore) != MainHomeRenewal.OLD)),
                Intent(context, CoinShopKrActivity::class.java))
        }
    }


    class TabPagerAdapter(
        private val tabItemTitles: List<String>,
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return tabItemTitles.size
        }

        /**
         * Maps by title, not position, so each page type is created at whatever index the flags
         * place it.
         */
        override fun createFragment(position: Int): Fragment {
            return when (tabItemTitles[position]) {
                "내 코인" -> CoinHistoryFragment()
                "코인 미션" -> CoinMissionFragment()
                "기프티몰" -> {
                    CoinGifticonFragment().apply {
                        // The gifticon page always receives the argument type = 1.
                        arguments = bundleOf("type" to 1)
                    }
                }
                else -> throw IllegalStateException("Wrong State : $position")
            }
        }

    }
}
