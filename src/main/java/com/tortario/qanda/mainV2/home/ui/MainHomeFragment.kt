/*
 * Runs the home tab: a pull-to-refresh RecyclerView of home widgets, a toolbar with coin and
 * notification items, and a floating time-sale button. onViewCreated builds the adapter and sets
 * up view-lifecycle observers that push the widget list, coin balance, unread state and premium
 * status from the view models into the views. onResume and onPause start and stop the auto-paging
 * widget models and the view model's timer, and onResume turns on the activity view model's
 * listeners. The view model's premiumStatus pair is updated from two sides: premium emissions
 * replace its first half and pairing membership emissions replace its second half.
 */
package com.tortario.qanda.mainV2.home.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.bindRemainingTime
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.kotlin.FlowObserver
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragMainHomeBinding
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.home.model.HomeWidget
import com.tortario.qanda.domain.home.model.QuizAnswer
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.ui.MainActivityViewModel
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class MainHomeFragment : Hilt_MainHomeFragment<FragMainHomeBinding>(
    FragMainHomeBinding::inflate
) {
    /**
     * Scoped to this fragment itself, whereas mainActivityViewModel below is the hosting
     * activity's instance.
     */
    val homeViewModel by viewModels<MainHomeFragmentViewModel>({ this })
    val mainActivityViewModel by activityViewModels<MainActivityViewModel>()

    @Inject
    lateinit var homeLogger: HomeLogger

    @Inject
    lateinit var premiumManager: PremiumManager

    /**
     * Nullable because it holds the context and the view lifecycle owner. It is created in
     * onViewCreated and cleared in onDestroyView, and the null-safe calls on it do nothing between
     * those points.
     */
    private var homeAdapter: MainHomeAdapter? = null
    override val screenName: ScreenName = GnbTabScreenName.HomeTabScreenName
    /**
     * Registered as a property initializer because an activity result launcher must be registered
     * before the fragment is created. Any result from the purchase screen resets the activity's
     * dismissEventFlow to null.
     */
    private val premiumPurchaseLauncher = registerForActivityResult(
        PremiumPurchaseResultContract()
    ) {
        mainActivityViewModel.dismissEventFlow.value = null
    }

    override fun onDestroyView() {
        homeAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val recyclerView = binding.viewBottomSheet
        // Only the currently attached children are visited. Each Epoxy holder among them that is
        // AutoPageable stops paging while the screen is paused.
        for (i in 0 until recyclerView.childCount) {
            val vh = recyclerView.findContainingViewHolder(recyclerView.getChildAt(i))
            if (vh is EpoxyViewHolder) {
                val model = vh.holder
                if (model is AutoPageable) {
                    model.stop()
                }
            }
        }
        homeViewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // The coin balance and unread state are fetched again on every resume, not only when the
        // view is created.
        homeViewModel.loadMyCoin()
        homeViewModel.checkUnreadNotification()
        // The button and its timer tick are started only while the time sale is active; otherwise
        // the button is set to GONE.
        if (homeViewModel.isTimeSaleActive()) {
            homeViewModel.startTimeSaleTimerTick()
            binding.btnTimeSale.visibility = View.VISIBLE
            homeLogger.logScreenComponentEvent("ad_free_time_sale_floating")
        } else {
            binding.btnTimeSale.visibility = View.GONE
        }
        mainActivityViewModel.shouldCheckHome()
        // Both listeners are turned on here, but onStop turns off only the system-time listener.
        mainActivityViewModel.listenSystemTimeChange(true)
        mainActivityViewModel.listenNetworkStatusChange(true)

        val recyclerView = binding.viewBottomSheet
        // Mirrors onPause by restarting paging on the AutoPageable models of the attached
        // children.
        for (i in 0 until recyclerView.childCount) {
            val vh = recyclerView.findContainingViewHolder(recyclerView.getChildAt(i))
            if (vh is EpoxyViewHolder) {
                val model = vh.holder
                if (model is AutoPageable) {
                    model.start()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mainActivityViewModel.listenSystemTimeChange(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refreshLayout.setColorSchemeResources(
            requireContext().getThemeResourceId(R.attr.colorPrimary)
        )
        binding.refreshLayout.setOnRefreshListener(HomeRefreshListener(this))

        homeAdapter = MainHomeAdapter(
            context = requireContext(),
            activityViewModel = mainActivityViewModel,
            viewModel = homeViewModel,
            lifeCycleOwner = viewLifecycleOwner,
            homeLogger = homeLogger,
            fragmentManager = childFragmentManager,
            localStore = localStore,
            premiumWidgetClick = {
                val premiumStatus = homeViewModel.premiumStatus.value.first
                val pairingMembership = homeViewModel.premiumStatus.value.second
                val isPremiumUsing = premiumStatus is PremiumStatus.Using
                val me = homeViewModel.me.value
                val isParent = me != null && me.isParent

                if (isParent && pairingMembership?.data.isNullOrEmpty().not()) {
                    // A parent whose pairing membership has data goes to the management page
                    // whatever their own status. For example, a parent whose status is NotUsing
                    // but who has paired data still lands here. Everyone else goes to the landing
                    // page when NotUsing and to the management page for any other status.
                    premiumPurchaseLauncher.launch(
                        PremiumPurchaseNavigation.Premium.PaymentHistory(
                            localStore.qandaWebUrl + "premium/manage?is_root=true"
                        )
                    )
                } else if (premiumStatus is PremiumStatus.NotUsing) {
                    // The landing URL is read from localStore, and a built-in fallback is given as
                    // the default.
                    premiumPurchaseLauncher.launch(
                        PremiumPurchaseNavigation.Premium.Landing(
                            localStore.getString(
                                "qanda_premium_membership_landing_web_url",
                                "https://membership.example/landing/premium"
                            ),
                            isPremiumUsing
                        )
                    )
                } else {
                    premiumPurchaseLauncher.launch(
                        PremiumPurchaseNavigation.Premium.PaymentHistory(
                            localStore.qandaWebUrl + "premium/manage?is_root=true"
                        )
                    )
                }
            },
            footerClick = {
                binding.viewBottomSheet.post {
                    // The scroll is posted, so it runs later. By then the view may be destroyed,
                    // so the code checks that the fragment is still added and still has a view
                    // before it touches binding.
                    if (isAdded && this@MainHomeFragment.view != null) {
                        binding.viewBottomSheet.smoothScrollToPosition(0)
                    }
                }
            },
            homeWidgetClickListener = object : HomeWidgetClickListener {
                override fun onAnswerClick(quiz: QuizAnswer) {
                    homeViewModel.submitQuiz(quiz)
                }
            }
        ).also {
            it.addInterceptor(HomePremiumModelsCallback(this))
        }.apply {
            // Applies only while a time sale is active. Starting a drag hides the button and
            // coming to rest shows it again. SETTLING after a fling changes nothing.
            binding.viewBottomSheet.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (homeViewModel.isTimeSaleActive()) {
                            when (newState) {
                                RecyclerView.SCROLL_STATE_DRAGGING -> {
                                    animateTimeSaleButton(show = false)
                                }

                                RecyclerView.SCROLL_STATE_IDLE -> {
                                    animateTimeSaleButton(show = true)
                                }
                            }
                        }
                    }
                }
            )
        }

        binding.viewBottomSheet.adapter = homeAdapter?.adapter


        binding.toolbar.setOnClickListener {
            if (view != null) binding.viewBottomSheet.smoothScrollToPosition(0)
        }


        // Premium status is fetched and observed only for the Korean locale. In other locales this
        // code never replaces the first half of premiumStatus.
        if (localStore.isKoreanLocale) {
            premiumManager.updatePremiumStatus()
            // On each premium emission a parent also triggers emitPairingMembership. The pair's
            // first half is then replaced and its current second half is kept.
            premiumManager.premiumStatus.observe(viewLifecycleOwner, PremiumStatusObserver { premium ->
                val me = homeViewModel.me.value
                if (me != null) {
                    if (me.isParent) {
                        homeViewModel.emitPairingMembership()
                    }
                }
                val pairingMembership = homeViewModel.premiumStatus.value.second
                homeViewModel.premiumStatus.value = premium to pairingMembership
            })
        }

        binding.btnTimeSale.setOnClickListener(object : View.OnClickListener {
            // Each click listener keeps its own state. A click within 2000 ms of the last handled
            // click is ignored: a click at 10000 after one at 9000 is dropped, and lastClickTime
            // stays at 9000.
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime < 2000) return

                homeLogger.logScreenComponentView("ad_free_time_sale_floating")

                // Appends an entry_point query, built from this screen's name and the
                // floating-button component, to the deep link base read from localStore.
                requireActivity().openDeepLink(
                    localStore.getString(
                        "time_sale_experiment_deeplink",
                        ""
                    ) +
                            "?entry_point=${screenName.screenName}_ad_free_time_sale_floating"
                )

                // Recorded only after the deep link is opened, so the throttle window starts from
                // a click that was actually handled.
                lastClickTime = currentTime
            }
        })

        // A remaining time below 2000 hides the button, and larger values are rendered into
        // tvTimeSale. Collection runs in the view lifecycle scope, so it stops with the view.
        homeViewModel.getRemainingTime().onEach {
            if (it < 2000L) {
                binding.btnTimeSale.visibility = View.GONE
            } else {
                binding.tvTimeSale.bindRemainingTime(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        homeViewModel.myCoin.observe(viewLifecycleOwner) {
            // A positive balance replaces the title with the formatted number. Zero or a negative
            // value falls back to the home title string.
            binding.titleText.text = if (it > 0L) {
                it.formatNumber()
            } else {
                getString(R.string.homeList_title)
            }
        }

        homeViewModel.pairingMembership.observe(viewLifecycleOwner) {
            // Keeps the premium half and replaces the pairing half, the counterpart of the premium
            // observer above.
            homeViewModel.premiumStatus.value = homeViewModel.premiumStatus.value.first to it
        }

        // Item 1 holds the coin icon. Item 2 holds the notification icon with order Menu.FIRST,
        // and its id is the one the unread observer looks up with findItem(2).
        binding.toolbar.menu
            .add(Menu.NONE, 1, Menu.NONE, getString(R.string.setting))
            .setIcon(R.drawable.selector_coin_toolbar_icon)
            .setOnMenuItemClickListener(HomeMenuClickListener(this))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        binding.toolbar.menu
            .add(
                Menu.NONE,
                2,
                Menu.FIRST,
                getString(R.string.setting)
            )
            .setIcon(R.drawable.selector_notification_toolbar_icon)
            .setOnMenuItemClickListener(NotificationMenuClickListener(this))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, BottomSheetInsetsListener(this))

        binding.coinContainer.throttleSingleClick {
            requireContext().startActivity(
                CoinShopActivity.newIntentWithoutQuestion(
                    requireContext(),
                    CoinShopPage.HISTORY
                )
            )
            // The coin amount defaults to 0 when no balance has been loaded yet.
            homeLogger.logFirebaseEvent(
                "click",
                "screen_name" to "home_tab",
                "screen_component_name" to "coin",
                "coin_amount" to (homeViewModel.myCoin.value ?: 0L).toString()
            )
        }

        homeViewModel.checkAppUpdate()
        FlowObserver(
            viewLifecycleOwner,
            homeViewModel.hasUnreadNotificationFlow.onEach {
                // Sets the notification icon's drawable level to 1 when there are unread
                // notifications and to 0 otherwise, so a level-aware drawable can switch its look.
                val level = if (it) 1 else 0
                binding.toolbar.menu.findItem(2).icon?.level = level
            }
        ) {}

        FlowObserver(
            viewLifecycleOwner,
            homeViewModel.homeWidgetsFlow
                .onEach { widgets ->
                    mainActivityViewModel.apiState.value = if (widgets.isEmpty()) {
                        MainActivityViewModel.ApiState.Loading
                    } else {
                        MainActivityViewModel.ApiState.Finished
                    }
                    // A footer widget is put at the front of a non-empty list, so [a, b] becomes
                    // [footer, a, b]. An empty list passes through unchanged, so the footer never
                    // appears alone.
                    var items = widgets.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        listOf(HomeWidget("footer", "footer", "2147483646", null)) + it
                    } ?: widgets
                    homeAdapter?.let { adapter ->
                        // The update card is only shown while an app update is available
                        if (!homeViewModel.appUpdateRequiredFlow.value) {
                            // Matches on both id and type, so other widgets with id "update" are
                            // kept.
                            items = items.filterNot { it.id == "update" && it.type == "card" }
                        }
                        adapter.setData(items, Unit)
                    }
                    // Ends the pull-to-refresh spinner on every emission, including an empty list.
                    binding.refreshLayout.isRefreshing = false
                }
                .catch { Timber.d(it) }
        ) {}
    }

    /**
     * Slides and fades the time-sale button in or out over 175 ms. The running AnimatorSet is kept
     * in the button's tag so the next call can cancel it. Cancelling a running hide fires its end
     * listener, which sets GONE, so a show that comes right after still takes the show branch. A
     * call asking for the state the button already has does nothing.
     */
    private fun animateTimeSaleButton(show: Boolean) {
        val currentAnimator = binding.btnTimeSale.tag as? AnimatorSet
        currentAnimator?.takeIf { it.isRunning }?.cancel()

        when {
            // Visibility is set first so the fade-in can be seen. The button starts 20dp to the
            // right and fully transparent, then moves to its resting place.
            show && binding.btnTimeSale.visibility != View.VISIBLE -> {
                binding.btnTimeSale.visibility = View.VISIBLE
                val translation = ObjectAnimator.ofFloat(
                    binding.btnTimeSale, "translationX", 20.dp.toFloat(), 0f
                )
                val alpha = ObjectAnimator.ofFloat(binding.btnTimeSale, "alpha", 0f, 1f)
                AnimatorSet().apply {
                    playTogether(translation, alpha)
                    duration = 175L
                    binding.btnTimeSale.tag = this
                    start()
                }
            }

            // GONE is set only when this animation ends, so the button stays VISIBLE while it
            // slides out and fades.
            !show && binding.btnTimeSale.visibility == View.VISIBLE -> {
                val translation = ObjectAnimator.ofFloat(
                    binding.btnTimeSale, "translationX", 0f, 20.dp.toFloat()
                )
                val alpha = ObjectAnimator.ofFloat(binding.btnTimeSale, "alpha", 1f, 0f)
                AnimatorSet().apply {
                    playTogether(translation, alpha)
                    duration = 175L
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binding.btnTimeSale.visibility = View.GONE
                            }
                        }
                    )
                    binding.btnTimeSale.tag = this
                    start()
                }
            }

            else -> Unit
        }
    }

    companion object {
        const val HOME_TAB_INDEX = 0
    }
}
