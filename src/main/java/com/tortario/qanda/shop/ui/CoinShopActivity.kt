/*
 * Shows a tabbed coin shop whose tabs depend on locale and on switches read from localStore. The
 * `tabs` list is the single index source: the pager adapter builds one fragment per entry in that
 * order, and CoinShopTabConfigurator labels each tab by reading the same list. The "page" extra
 * chooses the starting tab, and the "fromQuestion" extra is passed on to the membership page. The
 * toolbar balance comes from CoinShopViewModel's LiveData, which is refreshed in onResume and
 * through CoinUpdatable.
 */
package com.tortario.qanda.shop.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.databinding.ActivityCoinShopBinding
import com.tortario.qanda.shop.coinMission.ui.CoinMissionFragment
import com.tortario.qanda.shop.gifticon.ui.CoinGifticonFragment
import com.tortario.qanda.shop.gifticon.ui.ShopCouponListActivity
import com.tortario.qanda.shop.history.ui.CoinHistoryFragment
import com.tortario.qanda.shop.intro.ui.CoinMembershipFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
@DeepLink("app://shop.example/coin")
class CoinShopActivity : Hilt_CoinShopActivity(), CoinUpdatable {
    /**
     * NONE skips synchronization, so this must only be read from one thread; here that is the
     * lifecycle callbacks. It is inflated once, and setContentView uses this same root.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCoinShopBinding.inflate(layoutInflater) }

    override val isContactActivity = true

    private val viewModel: CoinShopViewModel by viewModels()
    /**
     * Stays null until onCreate assigns it.
     */
    private var viewPagerAdapter: CoinShopViewPagerAdapter? = null

    /**
     * Order here fixes both pager positions and tab labels. In the Korean locale the list is
     * HISTORY, then COIN_MISSION if its switch is on, then GIFTICON if its flag is set, and it
     * never contains MEMBERSHIP. Other locales never get GIFTICON: with the mission switch on the
     * list is [COIN_MISSION, HISTORY, MEMBERSHIP], and with it off it is [MEMBERSHIP, HISTORY].
     * The list is computed once per activity instance, so a changed switch shows only after the
     * activity is recreated.
     */
    internal val tabs by lazy {
        if (localStore.isKoreanLocale) {
            mutableListOf(CoinShopPage.HISTORY).apply {
                if (localStore.isCoinMissionSwitchOn()) {
                    add(CoinShopPage.COIN_MISSION)
                }
                // The "switch_gifticon" flag counts as false when it is absent.
                if (localStore.getBoolean(
                        "switch_gifticon",
                        false
                    )
                ) {
                    add(CoinShopPage.GIFTICON)
                }
            }.toList()
        } else {
            if (localStore.isCoinMissionSwitchOn()) {
                listOf(
                    CoinShopPage.COIN_MISSION,
                    CoinShopPage.HISTORY,
                    CoinShopPage.MEMBERSHIP
                )
            } else {
                listOf(CoinShopPage.MEMBERSHIP, CoinShopPage.HISTORY)
            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        // The title view is looked up optionally, so a toolbar layout without it keeps its default
        // text.
        val title = toolbar.findViewById<TextView>(R.id.toolbar_title)
        title?.text = getString(R.string.coin_shop_title)
    }

    /**
     * Lets any holder of a CoinUpdatable reference trigger a balance refresh through the view
     * model.
     */
    override fun updateCoin() {
        viewModel.updateCoin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)

        viewPagerAdapter = CoinShopViewPagerAdapter(tabs)
        binding.pager.adapter = viewPagerAdapter
        // With a limit equal to the tab count, every page is kept attached instead of being
        // released once it goes off screen.
        binding.pager.offscreenPageLimit = tabs.size
        TabLayoutMediator(
            binding.tabs,
            binding.pager,
            CoinShopTabConfigurator(this)
        ).attach()

        // An unknown or missing "page" selects position 0. If the requested page is not in `tabs`,
        // indexOf gives -1 and ViewPager2 clamps that to 0. For example, "membership" in the
        // Korean locale opens HISTORY. The alias "giftimall" also selects the gifticon tab, and
        // passing false jumps without animation.
        binding.pager.setCurrentItem(
            when (intent.getStringExtra("page")) {
                CoinShopPage.MEMBERSHIP.pageName -> tabs.indexOf(CoinShopPage.MEMBERSHIP)
                CoinShopPage.HISTORY.pageName -> tabs.indexOf(CoinShopPage.HISTORY)
                CoinShopPage.GIFTICON.pageName, "giftimall" -> tabs.indexOf(CoinShopPage.GIFTICON)
                CoinShopPage.COIN_MISSION.pageName -> tabs.indexOf(CoinShopPage.COIN_MISSION)
                else -> 0
            },
            false
        )

        // The toolbar balance is shown only outside the Korean locale.
        if (!localStore.isKoreanLocale) {
            binding.toolbarCoinCount.visibility = View.VISIBLE
            binding.ivCoin.visibility = View.VISIBLE
        } else {
            binding.toolbarCoinCount.visibility = View.GONE
            binding.ivCoin.visibility = View.GONE
        }

        // The coupon-list button is shown only in the Korean locale.
        if (localStore.isKoreanLocale) {
            binding.ivCoupon.visibility = View.VISIBLE
        } else {
            binding.ivCoupon.visibility = View.GONE
        }

        binding.ivCoupon.setOnClickListener {
            startActivity(Intent(this, ShopCouponListActivity::class.java))
        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val coinHistoryKey = "fist_user_coin_history"
                // This is the fragment instance attached to the fragment manager for this position,
                // including one restored from saved state, so calling it reaches the visible page.
                val coinHistory = if (tabs.getOrNull(position) == CoinShopPage.HISTORY) {
                    supportFragmentManager.fragments.firstOrNull { it is CoinHistoryFragment }
                } else {
                    null
                }
                // The popup appears at most once per install, because the flag is persisted. It is
                // set before the popup, so it is not shown again even if showing it fails. isAdded
                // avoids calling into a fragment that is not attached.
                if (coinHistory is CoinHistoryFragment && coinHistory.isAdded &&
                    !localStore.getFlag(coinHistoryKey)
                ) {
                    localStore.setFlagTrue(coinHistoryKey)
                    coinHistory.showFirstPopup()
                }
            }
        })

        // Observing with the activity as owner stops updates after destroy. The text is written
        // even while the count view is hidden.
        viewModel.coinCount.observe(this) { coin ->
            binding.toolbarCoinCount.text = coin.toString()
        }
    }

    /**
     * Re-fetches the balance whenever the screen returns to the foreground, for example after
     * ShopCouponListActivity.
     */
    override fun onResume() {
        super.onResume()
        updateCoin()
    }

    /**
     * The adapter is an inner class so it can read the activity's intent and strings. It builds
     * every fragment eagerly in init, one per tab in `tabs` order, and createFragment returns the
     * prebuilt instance at that position.
     */
    inner class CoinShopViewPagerAdapter(tabs: List<CoinShopPage>) :
        FragmentStateAdapter(this@CoinShopActivity) {
        lateinit var tabFragments: ArrayList<Pair<String, Fragment>>

        init {
            tabFragments = ArrayList<Pair<String, Fragment>>().apply {
                // Deep links carry the flag as a string extra
                val fromQuestion =
                    if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                        // String.toBoolean is true only for "true", ignoring case. So "TRUE" gives
                        // true, "yes" gives false, and a missing extra falls back to false.
                        intent.extras?.getString("fromQuestion")?.toBoolean()
                            ?: false
                    } else {
                        intent.getBooleanExtra("fromQuestion", false)
                    }

                tabs.forEach {
                    when (it) {
                        CoinShopPage.MEMBERSHIP -> {
                            // Of all the pages, only the membership page receives fromQuestion.
                            add(
                                Pair(
                                    getString(it.resId),
                                    CoinMembershipFragment.newInstance(
                                        chargeType = "",
                                        fromQuestion = fromQuestion
                                    )
                                )
                            )
                        }
                        CoinShopPage.COIN_MISSION -> {
                            add(
                                Pair<String, Fragment>(
                                    getString(it.resId),
                                    CoinMissionFragment()
                                )
                            )
                        }
                        CoinShopPage.HISTORY -> {
                            add(
                                Pair<String, Fragment>(
                                    getString(it.resId),
                                    CoinHistoryFragment()
                                )
                            )
                        }
                        CoinShopPage.GIFTICON -> {
                            add(
                                Pair<String, Fragment>(
                                    getString(it.resId),
                                    CoinGifticonFragment()
                                )
                            )
                        }
                    }
                }
            }
        }

        /**
         * This equals tabs.size, because init adds exactly one entry per tab.
         */
        override fun getItemCount(): Int = tabFragments.size

        override fun createFragment(position: Int): Fragment {
            return tabFragments[position].second
        }
    }

    /**
     * Builds a task stack with the home screen beneath the shop, so going back from a deep-linked
     * shop lands on home. The shop intent sets no "page" here, so it opens on the first tab.
     */
    object DeepLinkIntents {
        @DeepLink("app://shop.example/coin/select")
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder = context.createTaskStack(
            arrayOf(
                AppNavigatorProvider.appNavigator.createHomeIntent(context),
                Intent(context, CoinShopActivity::class.java)
            )
        )
    }

    companion object {
        /**
         * A null page stores a null "page" extra, which selects the first tab. fromQuestion is
         * read back as a boolean on the non-deep-link path.
         */
        fun newIntent(context: Context, page: CoinShopPage?, fromQuestion: Boolean): Intent {
            return Intent(context, CoinShopActivity::class.java).apply {
                putExtra("page", page?.pageName)
                putExtra("fromQuestion", fromQuestion)
            }
        }

        /**
         * Uses newIntent with fromQuestion set to false.
         */
        fun newIntentWithoutQuestion(context: Context, page: CoinShopPage?): Intent {
            return newIntent(context, page, false)
        }
    }
}
