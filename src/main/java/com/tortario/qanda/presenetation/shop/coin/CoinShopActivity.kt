/*
 * Runs the coin shop screen, which holds a ViewPager2 of tab fragments, a coin balance in the
 * toolbar and a coupon button. The tab list is built once from local flags. It feeds both the
 * pager adapter and the lookup that turns an incoming page name into a start position, so both use
 * the same order. onCreate must set the adapter before it picks the page, and onResume reloads the
 * balance each time. A nested builder makes a deep-link task stack with the main screen beneath
 * this one.
 */
package com.tortario.qanda.presenetation.shop.coin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.createTaskStackBuilder
import com.tortario.baseapp.getMainHomeRenewal
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.navigator.AppNavigatorHolder
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.domain.repository.ShopRepository
import com.tortario.qanda.R
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.databinding.ActivityCoinShopBinding
import com.tortario.qanda.presenetation.shop.coin.coinMission.CoinMissionFragment
import com.tortario.qanda.presenetation.shop.coin.giftcon.CoinGifticonFragment
import com.tortario.qanda.presenetation.shop.coin.history.CoinHistoryFragment
import com.tortario.qanda.presenetation.shop.coin.intro.CoinIntroFragment
import kotlin.LazyThreadSafetyMode
import timber.log.Timber
import javax.inject.Inject

@DeepLink(Deeplink.CoinShop.URI)
class CoinShopActivity : BaseActivityV3() {

    @Inject
    lateinit var shopRepository : ShopRepository

    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips synchronization,
     * so access must stay on the main thread.
     */
    private val binding: ActivityCoinShopBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityCoinShopBinding.inflate(layoutInflater) }
    /**
     * Built on first use in onCreate from tabs, so the adapter and the page lookup share one list.
     */
    private val coinAdapter by lazy { TabPagerAdapter(tabs) }
    /**
     * With coin mission enabled the order is COIN_MISSION, HISTORY, MEMBERSHIP, and otherwise it
     * is MEMBERSHIP, HISTORY; every branch gives two or three tabs, never an empty list.
     */
    private val tabs by lazy {
        if (localStore.isCouponEnabled()) {
            if (localStore.isCoinMissionEnabled())
                listOf(CoinShopType.COIN_MISSION, CoinShopType.HISTORY, CoinShopType.MEMBERSHIP)
            else listOf(CoinShopType.MEMBERSHIP, CoinShopType.HISTORY)
        } else {
            if (localStore.isCoinMissionEnabled())
                listOf(CoinShopType.COIN_MISSION, CoinShopType.HISTORY, CoinShopType.MEMBERSHIP)
            else listOf(CoinShopType.MEMBERSHIP, CoinShopType.HISTORY)
        }
    }

    companion object {
        /**
         * Builds an explicit launch; onCreate reads "fragmentName", such as "history", to pick the
         * starting tab.
         */
        fun createIntent(context: Context, type: Int, fragmentName: String): Intent {
            return Intent(context, CoinShopActivity::class.java).apply {
                putExtra("type", type)
                putExtra("fragmentName", fragmentName)
            }
        }
    }

    object DeepLinkIntents {
        @DeepLink(Deeplink.CoinShop.URI)
        @JvmStatic
        fun defaultIntent(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            val intents = arrayOf(
                Intent(context,
                    AppNavigatorHolder.appNavigator.getMainActivityClass(getMainHomeRenewal(localStore) != MainHomeRenewal.OLD)),
                Intent(context, CoinShopActivity::class.java)
            )
            return createTaskStackBuilder(context, intents)
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // The title view is looked up inside the given toolbar, so the layout must contain
        // toolbar_title.
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.shop)
    }

    /**
     * Holds one fragment instance per tab, created when the adapter is built; createFragment
     * returns that same instance for a position rather than a new one.
     */
    private inner class TabPagerAdapter(tabs: List<CoinShopType>) : FragmentStateAdapter(this@CoinShopActivity) {
        /**
         * Each title is resolved here and paired with its fragment, in tab order.
         */
        var fragments: List<Pair<String, Fragment>> = tabs.mapNotNull { type ->
            when(type) {
                CoinShopType.COIN_MISSION -> getString(type.titleRes) to CoinMissionFragment()
                CoinShopType.MEMBERSHIP -> getString(type.titleRes) to CoinIntroFragment()
                CoinShopType.GIFTICON -> getString(type.titleRes) to CoinGifticonFragment()
                CoinShopType.HISTORY -> getString(type.titleRes) to CoinHistoryFragment()
                else -> null
            }
        }

        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position].second
    }

    /**
     * Calls refresh, then reads the available-coin Single and writes the number into the toolbar;
     * errors are only logged, and the previous text stays shown.
     */
    private fun updateCoin() {
        meRepository.refresh()
        subscribeSingle(
            meRepository.getMyAvailableCoin(),
            {
                binding.toolbarCoinCount.text = it.toString()
            },
            { Timber.d(it) }
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)

        binding.run {
            viewPager.adapter = coinAdapter
            // Keeps up to three pages on each side alive, which covers every tab here since there
            // are at most three, so swiping does not rebuild them.
            viewPager.offscreenPageLimit = 3
            // Tab labels come from CoinShopTabConfigurator; attach has to follow setting the
            // adapter.
            TabLayoutMediator(tabLayout, viewPager, CoinShopTabConfigurator(this@CoinShopActivity)).attach()
        }

        // Deep links carry the page in "page", regular launches in "fragmentName"
        val page = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            intent.getStringExtra("page")
        } else {
            intent.getStringExtra("fragmentName")
        }

        // Maps the page name to a tab index; for example "history" with coin mission on gives
        // index 1 in [COIN_MISSION, HISTORY, MEMBERSHIP], and a null or unknown name gives 0.
        val pageNum = page?.let {
            when(it) {
                "history" -> tabs.indexOf(CoinShopType.HISTORY)
                "membership" -> tabs.indexOf(CoinShopType.MEMBERSHIP)
                "coinmission" -> tabs.indexOf(CoinShopType.COIN_MISSION)
                "gifticon" -> tabs.indexOf(CoinShopType.GIFTICON)
                else -> 0
            }
        } ?: 0
        binding.viewPager.currentItem = pageNum

        // The coupon button shows only when the coupon flag is on.
        binding.ivCoupon.isVisible = localStore.isCouponEnabled()
        binding.ivCoupon.setOnClickListener(CoinShopCouponClickListener(this))

        // Position 0 holds CoinMissionFragment only when coin mission is enabled, so the view
        // event is logged once per onCreate in that case; tabs is never empty, so index 0 always
        // exists.
        if (coinAdapter.fragments[0].second is CoinMissionFragment)
            logEvent(this, "coin_mission", mapOf(Pair("action", "coin_mission_view")))

        with(binding.viewPager) {
            // Registered after the start page has been set.
            registerOnPageChangeCallback(CoinShopPageCallback(this@CoinShopActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the balance each time the screen resumes.
        updateCoin()
    }
}
