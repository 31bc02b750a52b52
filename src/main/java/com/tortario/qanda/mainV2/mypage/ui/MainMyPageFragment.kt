/*
 * Builds the My Page tab as one RecyclerView whose ConcatAdapter holds one child adapter per menu
 * entry, in the order of a menu list picked from the premium-support and community flags. Each
 * row's click handler logs an event and then starts the matching screen, and the premium row's
 * purchase result triggers a reload. Later, observers on the view model find child adapters by
 * type or tag inside the ConcatAdapter and update them in place with profile, banner, badge,
 * history and point data. The ConcatAdapter is assigned before any observer or refreshPremiumItem
 * runs, because those read the lateinit field.
 */
package com.tortario.qanda.mainV2.mypage.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchActivity
import com.tortario.qanda.badge.presentation.BadgeActivity
import com.tortario.qanda.badge.utils.BadgeFirebaseLogger
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.resolveThemeAttr
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.community.util.FlowObserver
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.databinding.FragMainMyPageBinding
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.mypage.model.HistoryType
import com.tortario.qanda.domain.qna.model.ChatFromType
import com.tortario.qanda.log.screen.MainMyPageScreenName
import com.tortario.qanda.mainV2.mainFeed.all.ui.MyFeedListActivity
import com.tortario.qanda.mainV2.mypage.logger.HistoryAlbumLogger
import com.tortario.qanda.mainV2.mypage.logger.MainMyPageMenuLogger
import com.tortario.qanda.mainV2.mypage.model.MyPageListItem
import com.tortario.qanda.mainV2.mypage.model.MyPageMenu
import com.tortario.qanda.mainV2.mypage.model.MyPagesPremiumStatus
import com.tortario.qanda.mainV2.mypage.ui.adapter.BadgeItemAdapter
import com.tortario.qanda.mainV2.mypage.ui.adapter.DividerItemAdapter
import com.tortario.qanda.mainV2.mypage.ui.adapter.MyPageBannerAdapter
import com.tortario.qanda.mainV2.mypage.ui.adapter.PremiumItemAdapter
import com.tortario.qanda.mainV2.mypage.ui.adapter.ProfileAdapter
import com.tortario.qanda.mainV2.mypage.ui.adapter.SimpleMyPageListItemAdapter
import com.tortario.qanda.mainV2.ui.MainActivityViewModel
import com.tortario.qanda.myscore.ui.MyScoreWebActivity
import com.tortario.qanda.pairing.ui.QandaPairingWebActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsActivity
import com.tortario.qanda.textsearch.mypage.ui.SubscribeChannelActivity
import com.tortario.setting.presentation.SettingActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class MainMyPageFragment : Hilt_MainMyPageFragment<FragMainMyPageBinding>(FragMainMyPageBinding::inflate) {

    /**
     * Passed as the screen argument of every viewLogger click log in this fragment.
     */
    override val screenName = MainMyPageScreenName
    /**
     * Reloads the page each time the fragment resumes, so returning from any screen opened here
     * fetches fresh profile, points and histories.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getMyPage()
    }

    companion object

    /**
     * The page data is scoped to this fragment, while mainActivityViewModel is shared with the
     * host activity and is used only to clear the tab badge.
     */
    private val viewModel by viewModels<MainMyPageViewModel>()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Assigned once in onViewCreated; refreshPremiumItem and the pairFlowView observer read it, so
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ConcatAdapter

    /**
     * isCommunityEnabled decides whether the community divider and the My Activity row are added
     * to the menu list.
     */
    @Inject
    internal lateinit var communityPreferences: CommunityPreference

    @Inject
    internal lateinit var qandaPremiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    internal lateinit var mainMyPageMenuLogger: MainMyPageMenuLogger

    @Inject
    internal lateinit var badgeFirebaseLogger: BadgeFirebaseLogger

    @Inject
    internal lateinit var historyAlbumLogger: HistoryAlbumLogger

    @Inject
    internal lateinit var bannerLogger: BannerLogger

    /**
     * Kept so the points observer can replace this row's item with the current point count; it
     * stays null if the MyCoin row was never built.
     */
    private var myCoinAdapter: SimpleMyPageListItemAdapter? = null
    /**
     * Set only when the MyScore row exists, which needs premium support; otherwise the
     * myScoreEnabled update is skipped through the safe call.
     */
    private var myScoreAdapter: SimpleMyPageListItemAdapter? = null
    /**
     * Registered as a property initializer so it exists before the fragment is created; only
     * RESULT_OK refreshes the premium status and reloads the page, and any other result is
     * ignored.
     */
    private val premiumPurchaseLauncher =
        registerForActivityResult(PremiumPurchaseResultContract()) {
            if (it == Activity.RESULT_OK) {
                refreshPremiumItem()
                viewModel.getMyPage()
            }
        }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a settings entry (group 0, id 1, order 0) that always shows as a toolbar icon;
        // returning true marks the click as handled.
        binding.toolbar.menu.add(
            0,
            1,
            0,
            getString(R.string.setting)
        )
            .setIcon(R.drawable.ic_settings_outline_24)
            .setOnMenuItemClickListener {
                mainMyPageMenuLogger.viewLogger.logClick(screenName, "setting")
                startActivity(Intent(requireContext(), SettingActivity::class.java))
                true
            }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // listOfNotNull drops the menus whose condition is false, and the list order is the row
        // order. With premium support and community off, the list is Profile, Premium, MyCoin,
        // Tutoring, Banner, divider, MyScore, AccountPairing, Badge, divider, HistoryAlbums;
        // without premium support it is Profile, CoinMembership, MyCoin, Banner, divider, Badge,
        // divider, HistoryAlbums.
        val menus = listOfNotNull(
            MyPageMenu.Profile,
            if (localStore.isPremiumSupported) MyPageMenu.Premium else null,
            if (localStore.isPremiumSupported.not()) MyPageMenu.CoinMembership else null,
            MyPageMenu.MyCoin,
            if (localStore.isPremiumSupported) MyPageMenu.Tutoring else null,
            MyPageMenu.Banner,
            MyPageMenu.Divider("banner_item_divider", false),
            if (localStore.isPremiumSupported) MyPageMenu.MyScore else null,
            if (localStore.isPremiumSupported) MyPageMenu.AccountPairing else null,
            MyPageMenu.Badge,
            MyPageMenu.Divider("history_album_items_divider", false),
            MyPageMenu.HistoryAlbums,
            if (communityPreferences.isCommunityEnabled) MyPageMenu.Divider("community_item_divider", true) else null,
            if (communityPreferences.isCommunityEnabled) MyPageMenu.Community else null,
        )

        // Each menu entry becomes exactly one child adapter, so the later firstOrNull lookups find
        // at most the first adapter of a given type.
        val menuItems = ArrayList<RecyclerView.Adapter<*>>().apply {
            menus.forEach { item ->
                when (item) {
                    is MyPageMenu.Profile -> add(ProfileAdapter())
                    is MyPageMenu.Premium -> add(
                        PremiumItemAdapter(
                            listItem = MyPageListItem(
                                drawableRes = R.drawable.ic_premium_32,
                                titleRes = R.string.premium_logo
                            ),
                            onClick = {
                                val isTrial = viewModel.premiumStatus.value == MyPagesPremiumStatus.FREE_TRIAL
                                qandaPremiumFirebaseLogger.logEventName(if (isTrial) "pay_landing_view_trial" else "pay_landing_view_regular")
                                qandaPremiumFirebaseLogger.logAction("my_tab_premium_click")
                                qandaPremiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.MY_TAB)
                                when (viewModel.premiumStatus.value) {
                                    // Trial and unsubscribed users open the landing page with
                                    // enabled false, and subscribed or pair-subscribed
                                    // users open it with true. Any other status, such as UNKNOWN,
                                    // launches nothing, but the click events above have already
                                    // been logged.
                                    MyPagesPremiumStatus.FREE_TRIAL,
                                    MyPagesPremiumStatus.UNSUBSCRIBED,
                                    -> {
                                        // The landing URL comes from localStore, and the purchase
                                        // result returns to premiumPurchaseLauncher.
                                        premiumPurchaseLauncher.launch(
                                            PremiumPurchaseNavigation.Premium.Landing(
                                                localStore.getQandaAiUserWebLandingUrl(),
                                                enabled = false
                                            )
                                        )
                                    }

                                    MyPagesPremiumStatus.PAIR_SUBSCRIBED,
                                    MyPagesPremiumStatus.SUBSCRIBED,
                                    -> {
                                        premiumPurchaseLauncher.launch(
                                            PremiumPurchaseNavigation.Premium.Landing(
                                                localStore.getQandaAiUserWebLandingUrl(),
                                                enabled = true
                                            )
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                        )
                    )

                    is MyPageMenu.CoinMembership -> add(
                        SimpleMyPageListItemAdapter(
                            MyPageListItem(
                                drawableRes = R.drawable.ic_purchase_outline_24,
                                drawableTint = menuIconTint,
                                titleRes = R.string.membership_qanda_plus
                            )
                        ) {
                            // Opens the coin shop on its membership page after logging the click;
                            // the row is built only without premium support.
                            mainMyPageMenuLogger.viewLogger.logClick(
                                screenName,
                                "qna_membership"
                            )
                            startActivity(
                                CoinShopActivity.newIntent(
                                    requireContext(),
                                    CoinShopPage.MEMBERSHIP,
                                    false
                                )
                            )
                        }
                    )

                    is MyPageMenu.MyCoin -> add(
                        SimpleMyPageListItemAdapter(
                            MyPageListItem(
                                drawableRes = R.drawable.ic_coin_outline_24,
                                titleRes = R.string.my_coin
                            )
                        ) {
                            // Opens the coin shop on its history page after logging the click.
                            mainMyPageMenuLogger.viewLogger.logClick(screenName, "my_coin")
                            startActivity(
                                CoinShopActivity.newIntent(
                                    requireContext(),
                                    CoinShopPage.HISTORY,
                                    false
                                )
                            )
                        }.also {
                            // The row starts with a static title and is replaced by the points
                            // observer once points arrive.
                            myCoinAdapter = it
                        }
                    )

                    is MyPageMenu.Tutoring -> add(
                        SimpleMyPageListItemAdapter(
                            MyPageListItem(
                                drawableRes = R.drawable.ic_my_tutoring_24,
                                titleRes = R.string.t_c_message_4
                            )
                        ) {
                            // The nickname is passed to openDeepLink; when it is null nothing
                            // opens, but the click is still logged on the next line.
                            viewModel.nickname?.let { nickname -> requireActivity().openDeepLink(nickname) }
                            mainMyPageMenuLogger.viewLogger.logClick(screenName, "tutor")
                        }
                    )

                    is MyPageMenu.Banner -> add(MyPageBannerAdapter(bannerLogger))
                    is MyPageMenu.Badge -> add(BadgeItemAdapter {
                        // Logs the badge button click before opening BadgeActivity with fromMyPage
                        // set to true.
                        badgeFirebaseLogger.logEvent(
                            "click",
                            "type" to "badge_button"
                        )
                        startActivity(
                            Intent(requireContext(), BadgeActivity::class.java).apply {
                                putExtra("fromMyPage", true)
                            }
                        )
                    })

                    is MyPageMenu.MyScore -> add(
                        SimpleMyPageListItemAdapter(
                            listItem = null,
                            onClick = {
                                if (viewModel.profileFlag == true) {
                                    // Opens only when profileFlag is exactly true, and a null or
                                    // false value shows the error toast instead. The row starts
                                    // with no item and receives one only when a profile emission
                                    // has myScoreEnabled.
                                    Intent(
                                        requireContext(),
                                        MyScoreWebActivity::class.java
                                    ).apply {
                                        putExtra("entry_point", "my_tab")
                                    }.also(::startActivity)
                                } else {
                                    showToast(R.string.message_profile_unknown_error)
                                }
                            }
                        ).also {
                            myScoreAdapter = it
                        }
                    )

                    is MyPageMenu.AccountPairing -> add(
                        SimpleMyPageListItemAdapter(
                            MyPageListItem(
                                drawableRes = R.drawable.ic_pairing_24,
                                titleRes = R.string.a_u_t_message_6
                            )
                        ) {
                            // Pairing clicks are logged under the my_history event rather than
                            // through viewLogger.
                            mainMyPageMenuLogger.tracker.logEventPairs(
                                "my_history",
                                "action" to "pairing_click"
                            )
                            // The entry source passed to the pairing screen is the MY_TAB_PAIRING
                            // value.
                            startActivity(
                                QandaPairingWebActivity.createIntent(
                                    requireContext(),
                                    QandaPairingFirebaseLogger.From.MY_TAB_PAIRING.value
                                )
                            )
                        }
                    )

                    is MyPageMenu.Community -> {
                        add(
                            SimpleMyPageListItemAdapter(
                                MyPageListItem(
                                    drawableRes = R.drawable.ic_my_activity_24,
                                    drawableTint = menuIconTint,
                                    titleRes = R.string.menu_my_activity
                                )
                            ) {
                                // Logs the My Activity click through the shared tracker before
                                // building the profile intent.
                                CommunityLog.MY_ACTIVITY_CLICK.logBy(mainMyPageMenuLogger.tracker)
                                val context = requireContext()
                                // If the signed-in user is not loaded yet, the profile gets no
                                // author id (-1).
                                Intent(context, ProfileActivity::class.java).apply {
                                    putExtra("authorId", viewModel.me.value?.userId ?: -1)
                                    putExtra("from_my_activity", true)
                                }.also(::startActivity)
                            }
                        )
                    }

                    is MyPageMenu.HistoryAlbums -> {
                        // The album type key is mapped to a log label, and keys not listed fall
                        // back to user_owned. For example, key live logs folder_info
                        // question_on_going, and key contents_count logs scraped_contents.
                        add(
                            HistoryAlbumListAdapter { clickedAlbum ->
                                val type = when (clickedAlbum.type.key) {
                                    "translation" -> "translation"
                                    "completed" -> "question_completed"
                                    "reverted" -> "question_reverted"
                                    "live" -> "question_on_going"
                                    "contents_count" -> "scraped_contents"
                                    "feed_scrap" -> "scraped_feeds"
                                    "favorite" -> "scraped_stared"
                                    "recently_searched" -> "search_history"
                                    "channel_count" -> "subscribed_channels"
                                    "input_formula" -> "input_formula"
                                    else -> "user_owned"
                                }
                                historyAlbumLogger.tracker.logEventPairs(
                                    "click",
                                    "type" to "myinfo_folder_page",
                                    "folder_info" to type
                                )
                                // Navigation is chosen by the HistoryType, not by the key; types
                                // without a branch open nothing, although their click has already
                                // been logged.
                                when (clickedAlbum.type) {
                                    HistoryType.RECENTLY_SEARCHED -> {
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                RecentSearchActivity::class.java
                                            )
                                        )
                                    }

                                    // Formula and question histories open their album's history list.
                                    HistoryType.INPUT_FORMULA,
                                    HistoryType.LIVE_QUESTION, HistoryType.TRANSLATION,
                                    HistoryType.COMPLETED_QUESTION,
                                    HistoryType.REVERTED_QUESTION, HistoryType.FAVORITE,
                                    -> {
                                        // The history intent gets the type's request key and its
                                        // localized title, with MY_PAGE as the chat origin.
                                        startActivity(
                                            AppNavigatorProvider.appNavigator.getHistoryIntent(
                                                requireContext(),
                                                clickedAlbum.type.requestKey,
                                                getString(clickedAlbum.type.getTitleRes()),
                                                ChatFromType.MY_PAGE
                                            )
                                        )
                                    }

                                    // Feed scraps, subscribed channels and scraped contents each
                                    // open their own list screen instead of the shared history
                                    // intent.
                                    HistoryType.FEED_SCRAP -> {
                                        Intent(
                                            requireContext(),
                                            MyFeedListActivity::class.java
                                        ).also(::startActivity)
                                    }

                                    HistoryType.CHANNEL -> {
                                        Intent(
                                            requireContext(),
                                            SubscribeChannelActivity::class.java
                                        ).also(::startActivity)
                                    }

                                    HistoryType.CONTENT -> {
                                        Intent(
                                            requireContext(),
                                            ScrapContentsActivity::class.java
                                        ).also(::startActivity)
                                    }

                                    else -> {}
                                }
                            }
                        )
                    }

                    is MyPageMenu.Divider -> add(DividerItemAdapter(item.tag, item.visible))
                }
            }
        }
        // With Config.DEFAULT, child adapters keep separate view types and have no stable ids, so
        // each child notifies only its own positions.
        adapter = ConcatAdapter(ConcatAdapter.Config.DEFAULT, menuItems)
        binding.list.adapter = adapter

        // Only the progress and error overlays are toggled here, and each state hides the other
        // overlay. Because the premiumStatus observer can also show the error view, whichever
        // observer runs last decides whether it stays visible.
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Loading -> {
                    binding.progressLoading.isVisible = true
                    binding.error.root.isVisible = false
                }

                is UiState.Error -> {
                    binding.progressLoading.isVisible = false
                    binding.error.root.isVisible = true
                }

                is UiState.Success -> {
                    binding.progressLoading.isVisible = false
                    binding.error.root.isVisible = false
                }

                // The view model never goes back to Idle; nothing has been asked yet.
                is UiState.Idle -> Unit
            }
        }
        // Collects the profile and banner pair while the view lifecycle is active; a single
        // emission can update several rows.
        FlowObserver(viewLifecycleOwner, viewModel.pairFlowView
            .onEach { (profile, banner) ->

                if (profile.myScoreEnabled) {
                    // When myScoreEnabled is false, setItem is not called, so the row keeps
                    // whatever item it already had, which is none at first.
                    myScoreAdapter?.setItem(
                        MyPageListItem(
                            drawableRes = R.drawable.ic_myscore_24,
                            titleRes = R.string.my_score
                        )
                    )
                }

                // The badge list is replaced as a whole and the adapter is fully redrawn on every
                // emission.
                adapter.adapters?.firstOrNull {
                    it is BadgeItemAdapter
                }?.let {
                    if (it is BadgeItemAdapter) {
                        it.badges = profile.badges
                        it.notifyDataSetChanged()
                    }
                }

                // A null histories value skips this whole block, so the album list, the list
                // visibility and the album divider stay as they were.
                profile.histories?.let { histories ->
                    adapter.adapters
                        ?.firstOrNull { it is HistoryAlbumListAdapter }
                        ?.let { if (it is HistoryAlbumListAdapter) it.submitList(histories) }
                    // Shows the list once histories arrive, whether or not the list is empty.
                    binding.list.visibility = View.VISIBLE

                    adapter.adapters
                        ?.firstOrNull { it is DividerItemAdapter && it.tag == "history_album_items_divider" }
                        ?.let {
                            // The divider has one row when visible and none when hidden, so
                            // position 0 is inserted or removed only when the flag flips. Starting
                            // hidden, an empty history list changes nothing, and the first
                            // non-empty list sets the flag to true and inserts row 0.
                            val visible = histories.isNotEmpty()
                            if (it is DividerItemAdapter && visible != it.visible) {
                                it.visible = visible
                                if (visible) it.notifyItemInserted(0)
                                else it.notifyItemRemoved(0)
                            }
                        }
                }

                // Read at emission time. Parent accounts show the signed-in user's nickname over
                // the profile's name, while everyone else, including the case where me is not
                // loaded yet, gets a null override.
                val me = viewModel.me.value
                if (me != null && me.isParent) {
                    adapter.adapters
                        ?.firstOrNull {
                            it is ProfileAdapter
                        }
                        ?.let {
                            if (it is ProfileAdapter) {
                                it.profile = profile
                                it.nameOverride = viewModel.me.value?.nickname
                                it.notifyDataSetChanged()
                            }
                        }
                } else {
                    adapter.adapters
                        ?.firstOrNull {
                            it is ProfileAdapter
                        }
                        ?.let {
                            if (it is ProfileAdapter) {
                                it.profile = profile
                                it.nameOverride = null
                                it.notifyDataSetChanged()
                            }
                        }
                }

                // A non-null banner is stored and its row is inserted only on the first change
                // from hidden; a later null banner leaves the row in place, because nothing here
                // sets visible back to false.
                if (banner != null) {
                    adapter.adapters
                        ?.firstOrNull {
                            it is MyPageBannerAdapter
                        }
                        ?.let {
                            if (it is MyPageBannerAdapter) {
                                it.bannerAd = banner
                                if (!it.visible) {
                                    it.visible = true
                                    it.notifyItemInserted(0)
                                }
                            }
                        }
                }
                // The banner divider is shown exactly when there is no banner. When a banner
                // arrives, visible becomes false and the divider's row 0 is removed; when the
                // banner is null, the divider is inserted if it was hidden.
                adapter.adapters
                    ?.firstOrNull { it is DividerItemAdapter && it.tag == "banner_item_divider" }
                    ?.let {
                        val visible = banner == null
                        if (it is DividerItemAdapter && visible != it.visible) {
                            it.visible = visible
                            if (visible) it.notifyItemInserted(0)
                            else it.notifyItemRemoved(0)
                        }
                    }
            }
            .catch {
                // Exceptions from the flow or from the updates above are logged at debug level,
                // and collection then ends, so later emissions no longer reach the adapters.
                Timber.d(it)
            }) {}
        // Each point value replaces the coin row with the points title and that number, so the
        // initial My Coin title lasts only until the first value.
        viewModel.points.observe(viewLifecycleOwner) {
            myCoinAdapter?.setItem(
                MyPageListItem(
                    drawableRes = R.drawable.ic_coin_outline_24,
                    titleRes = R.string.points,
                    number = it
                )
            )
        }
        // An UNKNOWN premium status shows the error view and the other statuses leave it
        // untouched. The when covers every listed status, so a new status value would have to be
        // added here.
        viewModel.premiumStatus.observe(viewLifecycleOwner) {
            when (it) {
                MyPagesPremiumStatus.UNKNOWN -> binding.error.root.isVisible = true
                MyPagesPremiumStatus.FREE_TRIAL,
                MyPagesPremiumStatus.SUBSCRIBED,
                MyPagesPremiumStatus.PAIR_SUBSCRIBED,
                MyPagesPremiumStatus.UNSUBSCRIBED,
                -> Unit
            }
        }
        viewModel.privateLessonBanner.observe(viewLifecycleOwner) { (show) ->
        }

        // Retry reloads the page and also asks for the premium status again, since an UNKNOWN
        // status is one way the error view appears.
        binding.error.retryButton.onClick {
            viewModel.getMyPage()
            refreshPremiumItem()
        }

        // Clears the My Page tab badge on the main screen, but only when premium is supported.
        if (localStore.isPremiumSupported) {
            mainActivityViewModel.setMyPageBadgeVisible(false)
        }

        // Runs after the adapter is assigned, so the first premium status check finds the Premium
        // row if it exists.
        refreshPremiumItem()
    }

    /**
     * Asks qandaPremiumManager to update only when a PremiumItemAdapter is present, which is only
     * with premium support; it reads the lateinit adapter, so it must not run before onViewCreated
     * assigns it.
     */
    private fun refreshPremiumItem() {
        adapter.adapters?.let {
            it.firstOrNull { it is PremiumItemAdapter }?.let { _ ->
                viewModel.qandaPremiumManager.updateStatus()
            }
        }
    }

    /**
     * Resolves the theme's colorOnSurface attribute into a ColorStateList on every read;
     * requireContext needs an attached fragment, and checkNotNull throws IllegalStateException if
     * no color list resolves. It is read only while the CoinMembership and Community rows are
     * built.
     */
    private val menuIconTint: ColorStateList
        get() {
            return checkNotNull(
                ResourcesCompat.getColorStateList(
                    resources,
                    resolveThemeAttr(requireContext(), R.attr.colorOnSurface),
                    requireContext().theme
                )
            )
        }
}
