/*
 * Shows a tabbed coin shop screen whose tabs depend on two localStore flags, and can be opened
 * directly or from deep links. onCreate may wait for constantRepository.fetchConstants before
 * calling setupViews. setupViews builds the ViewPager2 adapter from tabItemTitles, attaches tab
 * titles, wires the coupon button and then moves to a tab named in the launch intent.
 * TabPagerAdapter maps each title string back to a fragment, so tabItemTitles alone decides tab
 * count, order and content.
 */
package com.tortario.qanda.shop.bm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.databinding.ActivityCoinShopKrBinding
import com.tortario.qanda.shop.coinMission.ui.CoinMissionFragment
import com.tortario.qanda.shop.giftcon.ui.CoinGifticonFragment
import com.tortario.qanda.shop.giftcon.ui.ShopCouponListActivity
import com.tortario.qanda.shop.history.ui.CoinHistoryFragment
import constant.ConstantRepository
import deeplink.DeepLinkUtils
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import navigator.AppNavigatorProvider
import shop.ShopRepository

/**
 * Registers the class for one deep link URI; DeepLinkIntents below registers a second one.
 */
@DeepLink("https://app.example/retention/bm")
class CoinShopKrActivity : Hilt_CoinShopKrActivity() {
    @Inject
    lateinit var shopRepository: ShopRepository

    @Inject
    lateinit var constantRepository: ConstantRepository

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCoinShopKrBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so the list is fixed at first read and later flag changes do not alter this instance;
     * that first read happens in setupViews, after any constants fetch has finished.
     */
    val tabItemTitles: List<String> by lazy {
        when {
            localStore.isGifticonEnabled && localStore.isCoinMissionEnabled -> listOf("내 코인", "코인 미션", "기프티몰")
            localStore.isGifticonEnabled -> listOf("내 코인", "기프티몰")
            localStore.isCoinMissionEnabled -> listOf("내 코인", "코인 미션")
            else -> listOf("내 코인")
        }
    }

    companion object

    /**
     * Passes the home intent and then this activity's intent, in that order, to
     * DeepLinkUtils.createTaskStack for the shop/coin deep link.
     */
    object DeepLinkIntents {
        @JvmStatic
        @DeepLink("https://app.example/shop/coin")
        fun defaultIntent(context: Context): TaskStackBuilder =
            DeepLinkUtils.createTaskStack(
                context,
                arrayOf(
                    AppNavigatorProvider.navigator().homeIntent(context),
                    Intent(context, CoinShopKrActivity::class.java)
                )
            )
    }

    /**
     * Tabs other than the first are found by title, so a page whose tab is disabled gives -1 and
     * is ignored; for example, page=gifticon with only coin mission enabled leaves the first tab
     * showing. A missing or unknown page value does nothing.
     */
    fun handleDeepLinkPage() {
        intent.apply {
            if (getBooleanExtra("is_deep_link_flag", false)) {
                getStringExtra("page")?.let {
                    when (it) {
                        "my" -> selectTab(0)
                        "coinmission" -> tabItemTitles.indexOf("코인 미션").takeIf { it >= 0 }?.let { selectTab(it) }
                        "gifticon" -> tabItemTitles.indexOf("기프티몰").takeIf { it >= 0 }?.let { selectTab(it) }
                    }
                }
            }
        }
    }

    fun selectTab(position: Int) {
        binding.viewPager.currentItem = position
    }

    fun setupViews() = with(binding) {
        viewPager.adapter = TabPagerAdapter(tabItemTitles, this@CoinShopKrActivity)
        // Three pages on each side covers every tab, since tabItemTitles has at most three
        // entries.
        viewPager.offscreenPageLimit = 3
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabItemTitles[position]
        }.attach()
        couponButton.setOnClickListener {
            startActivity(
                Intent(this@CoinShopKrActivity, ShopCouponListActivity::class.java)
            )
        }
        // Runs after the adapter is set so the pager already has pages when a tab index is
        // applied.
        handleDeepLinkPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The success and error callbacks both hide the progress dialog before building the views.
        if (localStore.needsConstantsUpdate) {
            showProgressDialog()
            // The tabs are set up whether or not the constants could be fetched
            subscribe(
                constantRepository.fetchConstants(),
                {
                    hideProgressDialog()
                    setupViews()
                },
                {
                    hideProgressDialog()
                    setupViews()
                }
            )
        } else {
            setupViews()
        }
    }

    /**
     * Creates a new fragment for each title on request; a title outside the three known strings
     * throws, so these strings must match tabItemTitles exactly.
     */
    class TabPagerAdapter(
        val tabItemTitles: List<String>,
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = tabItemTitles.size

        override fun createFragment(position: Int): Fragment =
            when (tabItemTitles[position]) {
                "내 코인" -> CoinHistoryFragment()
                "코인 미션" -> CoinMissionFragment()
                "기프티몰" -> CoinGifticonFragment.newInstance(1)
                else -> throw IllegalStateException("Wrong State : $position")
            }
    }
}
