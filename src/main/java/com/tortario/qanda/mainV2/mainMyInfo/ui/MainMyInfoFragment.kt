/*
 * Builds the "my info" tab as one RecyclerView fed by a ConcatAdapter of small section adapters:
 * profile, premium or coin membership, coins, optional account-linking and banner rows, badges,
 * the free-question mission, history albums and optional community. Feature flags fix which
 * sections exist once, in onViewCreated. ViewModel LiveData and flows are observed after that, and
 * each observer finds its target section in the ConcatAdapter by type or key and pushes new state
 * into it. Premium status from QandaPremiumManager and membership info from the ViewModel are
 * merged into one pair LiveData that feeds PremiumAdapter and the premium click handler. onResume
 * reloads profile, coins, albums and premium state each time the tab comes back, and most nested
 * adapters show zero or one row, toggled with insert and remove notifications.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import album.AlbumItemFactory
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import badgelogger.BadgeFirebaseLogger
import badgemodel.PreviewBadge
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.badge.presentation.BadgeActivity
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.ProfileActivity
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchActivity
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLogger
import com.tortario.qanda.baseapp.model.QandaCameraMode
import com.tortario.qanda.baseapp.ui.QandaPremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatus
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatusObserver
import com.tortario.qanda.baseapp.util.throttleFirst
import com.tortario.qanda.history.customalbum.CustomAlbumActivity
import com.tortario.qanda.history.customalbum.SimpleAlbum
import com.tortario.qanda.history.ui.HistoryTagDetailActivity
import com.tortario.qanda.mainV2.mainFeed.all.ui.MyFeedListActivity
import com.tortario.qanda.mainV2.mainMyInfo.ui.webview.QandaTutorWebActivity
import com.tortario.qanda.mainV2.ui.MainActivityViewModel
import com.tortario.qanda.pairing.ui.QandaPairingWebActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import com.tortario.qanda.textsearch.mypage.ui.ScrapContentsActivity
import com.tortario.qanda.textsearch.mypage.ui.SubscribeChannelActivity
import com.tortario.setting.presentation.SettingActivity
import community.CommunityPreferences
import contract.CameraResultContract
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragMainMyInfoBinding
import databinding.MyPageBadgeBinding
import databinding.MyPageBannerBinding
import databinding.MyPageListItemBinding
import databinding.MyPagePremiumBinding
import databinding.MyPageProfileBinding
import history.HistoryAlbumLogger
import historyalbum.HistoryAlbum
import historyalbum.HistoryAlbumBundle
import historyalbum.HistoryAlbumItem
import image.load
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logger.FirebaseLogger
import membership.MembershipInfo
import myinfo.BaseFragment
import myinfo.HistoryAlbumAdapter
import myinfo.MyInfoAdapter
import myinfo.MyInfoItem
import app.events.NavigatorProvider
import tracker.FirebaseTracker
import util.DeepLinkHelper
import util.RewardHelper
import util.getColorFromAttr
import util.setTextOrGone

@AndroidEntryPoint
class MainMyInfoFragment :
    BaseFragment<FragMainMyInfoBinding, MainMyInfoFragmentViewModel>(R.layout.frag_main_my_info) {

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    override val viewModel: MainMyInfoFragmentViewModel by viewModels()

    @Inject
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    @Inject
    lateinit var communityPreferences: CommunityPreferences

    @Inject
    lateinit var historyAlbumLogger: HistoryAlbumLogger

    @Inject
    lateinit var badgeFirebaseLogger: BadgeFirebaseLogger

    /**
     * Held directly so album lists can be submitted without searching the ConcatAdapter; it stays
     * null until onViewCreated assigns it.
     */
    private var historyAlbumAdapter: HistoryAlbumAdapter? = null

    /**
     * Premium status is the first half and membership info the second. Each source replaces only
     * its own half and copies the other from the current value, so while the value is unset the
     * first membership update is paired with a null status.
     */
    private val premiumStatusLiveData = MutableLiveData<Pair<QandaPremiumStatus?, MembershipInfo?>>()
    /**
     * Launcher for the premium landing and payment-history screens. Its result callback is empty,
     * so returning from those screens only triggers the normal onResume refresh.
     */
    private val purchaseNavigationLauncher = registerForActivityResult(CameraResultContract()) {
    }

    /**
     * Shared with the host activity; this fragment only clears its loading flag.
     */
    val activityViewModel by activityViewModels<MainActivityViewModel>()

    /**
     * Assigned near the end of onViewCreated. Every find* helper returns null before that.
     */
    private var concatAdapter: ConcatAdapter? = null

    /**
     * Keys and tags that identify individual sections inside the ConcatAdapter, where several
     * MyInfoAdapter and DividerAdapter instances exist side by side.
     */
    companion object {
        private const val FREE_QUESTION_MISSION_KEY = "free_question_mission"
        private const val COIN_MEMBERSHIP_KEY = "coin_membership"
        private const val BADGE_DIVIDER_KEY = "badge_item_divider"
        private const val COMMUNITY_DIVIDER_KEY = "community_item_divider"
        private const val HISTORY_ALBUM_DIVIDER_KEY = "history_album_items_divider"
        private const val MY_ACCOUNT_KEY = "my_account"
        private const val MY_COIN_KEY = "my_coin"
        private const val COMMUNITY_ITEM_KEY = "community"
    }

    /**
     * The order in which adapters are appended is the order of sections on screen. LiveData
     * observers registered here deliver only once the view lifecycle is started, after this method
     * returns, so their find* lookups see the assigned concatAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        setupMenu()

        val adapters = mutableListOf<Adapter<*>>()
        adapters += ProfileAdapter(viewLifecycleOwner, viewModel, firebaseTracker)

        // The premium flag picks between a premium row that tracks purchase status and a plain
        // coin-membership row that opens the coin shop.
        if (localStore.isPremiumSectionEnabled()) {
            adapters += createPremiumItemAdapter()
            setupPremiumLayout()
        } else {
            adapters += createCoinMembershipAdapter()
        }

        adapters += createMyCoinAdapter()

        // The same flag also adds the account-linking row and the promotion banner row after the
        // coin row, and starts loading the header banner.
        if (localStore.isPremiumSectionEnabled()) {
            viewModel.loadPromotionBanner()
            adapters += createMyAccountInfoAdapter()
            adapters += createMyPromotionBannerAdapter()
            findPremiumAdapter()?.setPremiumVisible(false)
        }
        observeSearchText()

        // Divider rows default to visible; only the history album divider is created hidden.
        adapters += DividerAdapter(BADGE_DIVIDER_KEY)

        adapters += BadgeAdapter(badgeFirebaseLogger)
        observePreviewBadge()

        // The mission row and its observers exist only when the ViewModel reports a variant other
        // than B. Tapping it logs "free_coupon" and asks the ViewModel for the mission state,
        // which reaches handleFreeQuestionMissionStatus through observeFreeQuestion.
        if (viewModel.isNotVariantB()) {
            val item = MyInfoItem(
                icon = R.drawable.qds_ic_calendar,
                tint = createIconTint(),
                titleRes = R.string.free_question_mission_title
            )
            adapters += MyInfoAdapter(item, FREE_QUESTION_MISSION_KEY) { _, _ ->
                firebaseTracker.track("free_coupon")
                viewModel.showFreeQuestion()
            }
            observeFreeQuestion()
        }

        historyAlbumAdapter = createHistoryAlbumListAdapter()
        // Created hidden and found later by its tag; observeMyInfoItems shows it only when the
        // album list is non-empty.
        adapters += DividerAdapter(HISTORY_ALBUM_DIVIDER_KEY, false)
        adapters += historyAlbumAdapter!!
        observeMyInfoItems()

        // The community divider and row are added only while community preferences report the
        // feature enabled.
        if (communityPreferences.isEnabled()) {
            adapters += DividerAdapter(COMMUNITY_DIVIDER_KEY)
            adapters += createCommunityAdapter()
        }

        concatAdapter = ConcatAdapter(adapters)
        binding.list.adapter = concatAdapter

        if (localStore.isPremiumSectionEnabled()) {
            activityViewModel.setLoading(false)
        }

        // Drives the header banner image outside the list, not the BannerAdapter row.
        // onBannerShown runs every time a visible banner is delivered, and the click handler reads
        // linkUrl at tap time, so checkNotNull throws IllegalStateException if the link is null
        // then.
        viewModel.promotionBanner.observe(viewLifecycleOwner) { banner ->
            if (banner.isVisible()) {
                with(binding.bannerImageContainer) {
                    visibility = View.VISIBLE
                }
                binding.bannerImage.load(banner.imageUrl())
                binding.bannerImage.setOnClickListener { view ->
                    if (banner.isExternal()) {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(checkNotNull(banner.linkUrl()))
                        ).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                        }

                        startActivity(intent)
                    } else {
                        startActivity(
                            QandaTutorWebActivity.createIntent(
                                requireContext(),
                                Uri.parse(checkNotNull(banner.linkUrl()))
                            )
                        )
                    }
                }
                viewModel.onBannerShown()
            } else {
                with(binding.bannerImageContainer) {
                    visibility = View.GONE
                }
            }
        }

        // Replaces only the membership half of the pair and keeps the last premium status.
        viewModel.membership.observe(viewLifecycleOwner) { info ->
            premiumStatusLiveData.value = premiumStatusLiveData.value?.first to info
        }

        // Destructures the merged pair and pushes both values into the premium row, which rebinds
        // row 0.
        premiumStatusLiveData.observe(viewLifecycleOwner) { (status, info) ->
            val adapter = findPremiumAdapter()
            adapter?.updatePremiumStatus(status, info)
        }

        viewModel.privateLessonBanner.observe(viewLifecycleOwner) { url ->
            val free = url?.takeIf {
                it.startsWith("https://") || it.startsWith("http://")
            }

            findPromotionAdapter()?.setBannerVisible(free.isNullOrEmpty().not())
            findPromotionAdapter()?.setBannerUrl(free)
        }
    }

    /**
     * Adds one settings action, item id 1, that is always shown in the toolbar. The click listener
     * returns true to consume the event after opening SettingActivity.
     */
    fun setupMenu() {
        binding.toolbar.menu.add(Menu.NONE, 1, Menu.NONE, R.string.setting)
            .setIcon(R.drawable.qds_ic_settings)
            .setOnMenuItemClickListener {
                startActivity(Intent(context, SettingActivity::class.java))
                true
            }
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    /**
     * Resolves the colorOnSurface80 theme attribute to a color resource and loads it as a
     * ColorStateList for icon tinting. requireNotNull throws if the lookup returns null, and
     * requireContext needs the fragment attached.
     */
    fun createIconTint() = requireNotNull(
        ResourcesCompat.getColorStateList(
            resources,
            requireContext().getColorFromAttr(R.attr.colorOnSurface80),
            requireContext().theme
        )
    )

    /**
     * Runs each time the tab returns to the foreground. Album data comes back as a bundle that
     * buildAlbumItems turns into list rows, and the premium refresh runs in the fragment's
     * lifecycleScope rather than the view's.
     */
    override fun onResume() {
        super.onResume()

        viewModel.refresh()
        // 코인 동기화
        viewModel.loadCoin()
        viewModel.fetchAlbumData { buildAlbumItems(it) }
        lifecycleScope.launch {
            qandaPremiumManager.refresh()
        }
    }

    /**
     * The click handler reads the merged pair at tap time, not at bind time. It logs whether the
     * landing view is the trial or regular kind, then the click, then the MY_TAB entry point,
     * before it navigates.
     */
    fun createPremiumItemAdapter(): Adapter<*> {
        return PremiumAdapter(
            MyInfoItem(
                icon = R.drawable.qds_ic_premium,
                titleRes = R.string.qanda_premium,
            )
        ) { _, _ ->

            val status = premiumStatusLiveData.value?.first
            val membership = premiumStatusLiveData.value?.second

            val isFreeTrialStatus =
                status is QandaPremiumStatus.NotUsing.FreeTrialAvailable

            val isUsing =
                (status is QandaPremiumStatus.Using)

            qandaPremiumFirebaseLogger.logLandingView(if (isFreeTrialStatus) "pay_landing_view_trial" else "pay_landing_view_regular")

            qandaPremiumFirebaseLogger.logClick(
                "my_tab_premium_click",
            )
            qandaPremiumFirebaseLogger.setEnteredFrom(QandaPremiumFirebaseLogger.EnteredFrom.MY_TAB)
            val me = viewModel.me.value
            // If the profile says premium and the membership has at least one purchase, this goes
            // straight to the manage page and skips the status check below.
            if (me?.isPremium == true && membership?.purchases?.isNotEmpty() == true) {
                purchaseNavigationLauncher.launch(
                    QandaPremiumPurchaseNavigation.PaymentHistory(
                        "${localStore.manageUrl()}premium/manage?is_root=true"
                    ),
                )
                return@PremiumAdapter
            }

            // A NotUsing status opens the landing page. Every other status, including a null
            // status that has not loaded yet, opens the payment-history manage page.
            when (status) {
                is QandaPremiumStatus.NotUsing -> {
                    purchaseNavigationLauncher.launch(
                        QandaPremiumPurchaseNavigation.Landing(
                            localStore.landingUrl(),
                            isUsing,
                        ),
                    )
                }

                else -> {
                    purchaseNavigationLauncher.launch(
                        QandaPremiumPurchaseNavigation.PaymentHistory(
                            "${localStore.manageUrl()}premium/manage?is_root=true"
                        ),
                    )
                }
            }

        }
    }

    /**
     * Row shown only without the premium section; it opens the coin shop on its membership page.
     */
    fun createCoinMembershipAdapter(): Adapter<*> {
        return MyInfoAdapter(
            MyInfoItem(
                icon = R.drawable.qds_ic_coin_hexagon,
                tint = createIconTint(),
                titleRes = R.string.coin_membership_title
            ),
            COIN_MEMBERSHIP_KEY,
        ) { _, _ ->
            startActivity(CoinShopActivity.createIntent(requireContext(), CoinShopPage.MEMBERSHIP))
        }
    }

    /**
     * Opens the coin shop history. observeSearchText finds this row by MY_COIN_KEY and replaces
     * its subtitle.
     */
    fun createMyCoinAdapter(): Adapter<*> {
        return MyInfoAdapter(
            MyInfoItem(
                icon = R.drawable.qds_ic_coin_colorful,
                titleRes = R.string.myprofile_coin
            ),
            MY_COIN_KEY,
        ) { _, _ ->
            startActivity(CoinShopActivity.createIntent(requireContext(), CoinShopPage.HISTORY))
        }
    }

    /**
     * Account-linking row with a literal title instead of a string resource. It logs a
     * pairing_click action and opens the pairing web screen tagged with the my-tab pairing source.
     */
    fun createMyAccountInfoAdapter(): Adapter<*> {
        return MyInfoAdapter(
            MyInfoItem(
                icon = R.drawable.icon_pairing,
                title = "계정 연결"
            ),
            MY_ACCOUNT_KEY,
        ) { _, _ ->
            firebaseTracker.track("my_history", "action" to "pairing_click")
            startActivity(
                QandaPairingWebActivity.createIntent(
                    requireContext(),
                    QandaPairingFirebaseLogger.From.MY_TAB_PAIRING.value
                )
            )
        }
    }

    /**
     * The banner row's click logs banner_click and opens the pairing screen from
     * NavigatorProvider, tagged with the my-tab banner source instead of the pairing-row source.
     */
    fun createMyPromotionBannerAdapter(): Adapter<*> {
        return BannerAdapter {
            firebaseTracker.track("my_history", "action" to "banner_click")
            startActivity(
                NavigatorProvider.pairingNavigator().createIntent(
                    requireContext(),
                    QandaPairingFirebaseLogger.From.MY_TAB_BANNER.value
                )
            )
        }
    }

    /**
     * Logs the community my-activity click and opens the user's own community profile.
     */
    fun createCommunityAdapter(): Adapter<*> {
        return MyInfoAdapter(
            MyInfoItem(
                icon = R.drawable.qds_ic_dots_balloon,
                tint = createIconTint(),
                titleRes = R.string.myinfo_community
            ),
            COMMUNITY_ITEM_KEY,
        ) { _, _ ->
            CommunityLog.MY_ACTIVITY_CLICK.logBy(firebaseTracker)
            startActivity(ProfileActivity.IntentFactory.createMyProfileIntent(requireContext()))
        }
    }

    /**
     * Routes a tapped album by the first matching branch, so the specific section keys must stay
     * above the generic isSection branch. For example "reverted" opens tag detail with isQuery
     * true and no grid, "completed" reaches the generic branch with a grid and isQuery true, and
     * "favorite" gets a grid with isQuery false.
     */
    fun createHistoryAlbumListAdapter(): HistoryAlbumAdapter {
        return HistoryAlbumAdapter { clickedAlbum ->
            historyAlbumLogger.logAlbumClick(clickedAlbum.key)
            when {
                isRecentSearchItem(clickedAlbum) -> {
                    // Recent searches open their own screen and receive the ViewModel's
                    // recent-search date as an extra.
                    Intent(requireContext(), RecentSearchActivity::class.java).apply {
                        putExtra(
                            "extra_recent_search_date",
                            viewModel.recentSearchDate()
                        )
                    }.also { startActivity(it) }
                }

                isInputFormulaItem(clickedAlbum) -> {
                    startActivity(
                        HistoryTagDetailActivity.createIntent(
                            context = requireContext(),
                            tag = clickedAlbum.key,
                            title = clickedAlbum.title,
                            isQuery = true
                        )
                    )
                }

                clickedAlbum.isSection && clickedAlbum.key == "channel_count" -> {
                    startActivity(SubscribeChannelActivity.createIntent(requireContext()))
                }

                clickedAlbum.isSection && clickedAlbum.key == "reverted" -> {
                    startActivity(
                        HistoryTagDetailActivity.createIntent(
                            context = requireContext(),
                            tag = clickedAlbum.key,
                            title = clickedAlbum.title,
                            isQuery = true
                        )
                    )
                }

                clickedAlbum.isSection -> {
                    startActivity(
                        HistoryTagDetailActivity.createIntent(
                            context = requireActivity(),
                            tag = clickedAlbum.key,
                            title = clickedAlbum.title,
                            isUsingGrid = true,
                            isQuery = clickedAlbum.key == "completed" || clickedAlbum.key == "translation"
                        )
                    )
                }

                clickedAlbum.isAlbum -> {
                    // Every custom album in the adapter's current list is passed along so the
                    // destination can list them all. Keys are parsed with toLong, which matches
                    // buildAlbumItems storing album ids as strings; a non-numeric key would throw
                    // NumberFormatException.
                    concatAdapter?.let { concatAdapter ->
                        val historyAlbumAdapter =
                            concatAdapter.adapters.firstOrNull { it is HistoryAlbumAdapter } as? HistoryAlbumAdapter
                        if (historyAlbumAdapter != null) {
                            val list = historyAlbumAdapter.currentList
                            val customAlbums = list.filter {
                                it.isAlbum
                            }.map {
                                SimpleAlbum(
                                    it.key.toLong(),
                                    it.title
                                )
                            }

                            startActivity(
                                CustomAlbumActivity.createIntent(
                                    requireContext(),
                                    clickedAlbum.key.toLong(),
                                    clickedAlbum.title,
                                    ArrayList(customAlbums)
                                )
                            )
                        }
                    }
                }

                clickedAlbum.isFeed -> {
                    startActivity(MyFeedListActivity.createIntent(requireContext()))
                }

                clickedAlbum.isChannel -> {
                    startActivity(SubscribeChannelActivity.createIntent(requireContext()))
                }

                clickedAlbum.isScrap -> {
                    // Reads the current pairing stats at tap time and passes the counts in the
                    // order videos, channels, completed answers, which differs from the order they
                    // are read.
                    val scrapData = viewModel.pairingStats.value
                    val scrapChannels = scrapData.scrapChannelCount
                    val scrapVideos = scrapData.scrapVideoCount
                    val scrapCompletedAnswers = scrapData.scrapCompletedAnswerCount

                    startActivity(
                        ScrapContentsActivity.createIntent(
                            requireContext(),
                            scrapVideos,
                            scrapChannels,
                            scrapCompletedAnswers,
                        )
                    )
                }

                else -> {
                }
            }
        }
    }

    /**
     * True only for the section whose key is "input_formula"; non-section items never match.
     */
    private fun isInputFormulaItem(item: HistoryAlbum): Boolean =
        item.isSection && item.key == "input_formula"

    /**
     * True only for the "recently_searched" section; used as the first branch of the album click
     * routing.
     */
    private fun isRecentSearchItem(item: HistoryAlbum): Boolean =
        item.isSection && item.key == "recently_searched"

    /**
     * Several DividerAdapters exist, so this matches by tag and returns only the history album
     * divider.
     */
    fun findDividerAdapter(): DividerAdapter? =
        concatAdapter?.adapters?.firstOrNull {
            (it as? DividerAdapter)?.tag == HISTORY_ALBUM_DIVIDER_KEY
        } as? DividerAdapter

    /**
     * Each of these type lookups returns the first instance, and onViewCreated adds at most one of
     * each type.
     */
    fun findBadgeAdapter(): BadgeAdapter? =
        concatAdapter?.adapters?.firstOrNull {
            it is BadgeAdapter
        } as? BadgeAdapter

    private fun findPremiumAdapter(): PremiumAdapter? =
        concatAdapter?.adapters?.firstOrNull {
            it is PremiumAdapter
        } as? PremiumAdapter

    fun findPromotionAdapter(): BannerAdapter? =
        concatAdapter?.adapters?.firstOrNull {
            it is BannerAdapter
        } as? BannerAdapter

    /**
     * Each new preview badge replaces the stored one and rebinds the whole badge row.
     */
    fun observePreviewBadge() {
        viewModel.previewBadge.observe(viewLifecycleOwner) { previewBadge ->
            findBadgeAdapter()?.setPreviewBadge(previewBadge)
        }
    }

    /**
     * The new-badge flag is applied by copying the mission row's current item. If that row has no
     * item yet, the update is dropped.
     */
    fun observeFreeQuestion() {
        viewModel.newBadge.observe(viewLifecycleOwner) { showNewBadge ->
            findFreeQuestionAdapter()?.run {
                item?.copy(showNewBadge = showNewBadge)?.let {
                    setItem(it)
                }
            }
        }
        // Collected in the view lifecycle scope, so collection stops with the view. The isAdded
        // check keeps the handler, which calls requireContext, from running while the fragment is
        // detached.
        viewModel.freeQuestionState
            .throttleFirst(1000L)
            .onEach {
                if (isAdded) {
                    handleFreeQuestionMissionStatus(it)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The list becomes visible on the first album delivery, even an empty one. The history divider
     * follows emptiness, so for example zero albums hide it and one album shows it.
     */
    fun observeMyInfoItems() {
        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.loadingView.isVisible = it
        }

        viewModel.albums.observe(viewLifecycleOwner) { albums ->
            historyAlbumAdapter?.submitList(albums)
            binding.list.isVisible = true
            findDividerAdapter()?.setVisible(albums.isNotEmpty())
        }
    }

    /**
     * Each search text value becomes the subtitle of the coin row, copied from that row's current
     * item.
     */
    fun observeSearchText() {
        viewModel.searchText.observe(viewLifecycleOwner) {
            findMyCoinAdapter()?.run {
                item?.copy(subtitle = it)?.let { item ->
                    setItem(item)
                }
            }
        }
    }

    /**
     * Matched by key because the fragment adds several MyInfoAdapter instances.
     */
    fun findMyCoinAdapter(): MyInfoAdapter? =
        concatAdapter?.adapters?.firstOrNull {
            (it as? MyInfoAdapter)?.key == MY_COIN_KEY
        } as? MyInfoAdapter

    /**
     * Returns the mission row only when it was added, that is when the variant is not B; otherwise
     * null.
     */
    fun findFreeQuestionAdapter(): MyInfoAdapter? =
        concatAdapter?.adapters?.firstOrNull {
            (it as? MyInfoAdapter)?.key == FREE_QUESTION_MISSION_KEY
        } as? MyInfoAdapter

    /**
     * Records the reward-claimed time on every handled emission, before any dialog shows. Only
     * exact equality counts as complete: (false, 5, 5) shows the completion dialog and logs its
     * view, (false, 3, 5) shows progress with 3 of 5 stamps, and (false, 6, 5) also gets the
     * progress dialog. Members see the same dialogs without any logging.
     */
    private fun handleFreeQuestionMissionStatus(
        freeQuestion: Triple<Boolean, Int, Int>,
    ) {
        val (isMember, stampCount, targetCount) = freeQuestion
        localStore.setRewardClaimed(RewardHelper.now())
        if (stampCount == targetCount) {
            if (isMember.not()) {
                firebaseLogger.logMissionCompleteShow()
            }

            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.ThemeOverlay_Qanda_AlertDialog_TopContent,
            )
                .setTitle(R.string.free_question_mission_complete_title)
                .setMessage(R.string.free_question_mission_complete_subtitle)
                .setView(ImageView(requireContext()).apply {
                    setImageResource(R.drawable.stamp_gift_complete)
                })
                .setPositiveButton(R.string.event_free_question_can_ask_button) { _, _ ->
                    if (isMember.not()) {
                        firebaseLogger.logCameraCancel()
                    }
                    // Before the deep link opens the camera, the stored camera mode is set to
                    // question mode. The link is skipped if the fragment no longer has an
                    // activity.
                    localStore.setCameraMode(QandaCameraMode.QUESTION.id)
                    activity?.let {
                        DeepLinkHelper.open(
                            it,
                            "qanda://qandacamera/question",
                        )
                    }
                }
                .setNegativeButton(R.string.review_popup_later, null)
                .show()
        } else {
            if (isMember.not()) {
                firebaseLogger.logMissionShow()
            }

            // setStamps is deferred until just before the view's first draw, when it is attached
            // to the dialog and laid out.
            val stampView = FreeQuestionStampView(requireContext()).apply {
                doOnPreDraw {
                    setStamps(stampCount, targetCount)
                }
            }

            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.free_question_mission_title)
                .setMessage(
                    getString(
                        R.string.free_question_mission_subtitle,
                        targetCount,
                    )
                )
                .setPositiveButton(
                    R.string.free_question_mission_button,
                ) { _, _ ->
                    if (isMember.not()) {
                        // For non-members, confirming the progress dialog logs the current stamp
                        // count.
                        firebaseLogger.logMissionConfirm(stampCount)
                    }
                }
                .setView(stampView)
                .show()
        }
    }

    /**
     * Observes manager status and updates only the status half of the pair. When the profile says
     * premium it also asks the ViewModel to refresh premium data, and premiumFlow values toggle
     * the premium row, with the collection cancelled when the view is destroyed.
     */
    fun setupPremiumLayout() {
        qandaPremiumManager.refresh()

        premiumStatusLiveData.let { premiumStatusLiveData ->
            qandaPremiumManager.premiumStatus.observe(
                viewLifecycleOwner,
                QandaPremiumStatusObserver { status ->
                    if (viewModel.me.value?.isPremium == true) {
                        viewModel.refreshPremium()
                    }
                    premiumStatusLiveData.value =
                        status to premiumStatusLiveData.value?.second
                },
            )

            viewLifecycleOwner.lifecycleScope.launch {
                qandaPremiumManager.premiumFlow()
                    .collectLatest { findPremiumAdapter()?.setPremiumVisible(it) }
            }
        }
    }

    /**
     * Items are built in a fixed order: sections in the order received, then feed, subscribed
     * channels, content scrap and custom albums. Sections keep zero counts, while feed, channel,
     * scrap and custom entries with zero counts are left out. For example sections
     * [recently_searched 4], feed 0, channels 2, scrap 0 and custom albums A 0 and B 3 give
     * [recently_searched, channels, B].
     */
    private fun buildAlbumItems(albumBundle: HistoryAlbumBundle): List<HistoryAlbum> {
        val (albums, countScrapChannel, scrapAnswer) = albumBundle

        return buildList<HistoryAlbum> {
            albums.sections?.let {
                val sections = it
                addAll(
                    sections.map { section ->
                        val albumIcon = when (section.key) {
                            "live" -> R.drawable.qds_ic_dots_balloon
                            "recently_searched" -> R.drawable.qds_ic_search
                            "input_formula" -> R.drawable.qds_ic_calculator
                            "completed" -> R.drawable.qds_ic_check_balloon
                            "translation" -> R.drawable.qds_ic_dictionary
                            "favorite" -> R.drawable.qds_ic_bookmark
                            "reverted" -> R.drawable.qds_ic_refresh
                            "channel_count" -> R.drawable.qds_ic_play_circle
                            else -> R.drawable.qds_ic_file
                        }

                        AlbumItemFactory.create(
                            HistoryAlbumItem.Plain(
                                section.key,
                                section.title,
                                albumIcon,
                                section.count
                            )
                        )
                    }
                )
            }

            // The feed entry is added only when its count is above zero and the factory returns a
            // non-null item.
            albums.feed?.takeIf { it.count > 0 }?.let {
                AlbumItemFactory.create(
                    HistoryAlbumItem.Feed(
                        getString(R.string.history_feed_title),
                        R.drawable.qds_ic_bookmark,
                        it.count
                    )
                )?.let { feedAlbum ->
                    add(feedAlbum)
                }
            }

            if (countScrapChannel.count != 0) {
                add(
                    AlbumItemFactory.create(
                        HistoryAlbumItem.Channel(
                            "구독 채널",
                            R.drawable.qds_ic_play_circle,
                            countScrapChannel.count
                        )
                    )
                )
            }
            val scrapCount = scrapAnswer.totalCount
            if (scrapCount != 0) {
                add(
                    AlbumItemFactory.create(
                        HistoryAlbumItem.Scrap(
                            "컨텐츠 스크랩",
                            R.drawable.qds_ic_bookmark,
                            scrapCount
                        )
                    )
                )
            }

            // Custom albums keep their id as a string key, which the click handler later parses
            // back with toLong.
            albums.customAlbums?.let { albumList ->
                val filteredAlbums = albumList.filterNot { it.count == 0 }
                addAll(
                    filteredAlbums.map { album ->
                        AlbumItemFactory.create(
                            HistoryAlbumItem.Album(
                                album.id.toString(),
                                album.name.toString(),
                                R.drawable.qds_ic_file,
                                album.count
                            )
                        )
                    }
                )
            }

        }
    }

    /**
     * Draws one divider row when visible and none when hidden. setVisible does nothing if the
     * value is unchanged; otherwise it stores the new flag and then reports row 0 inserted or
     * removed.
     */
    class DividerAdapter(
        val tag: String,
        private var visible: Boolean = true
    ) : Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return MyInfoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.my_page_list_divider_item, parent, false)
            )
        }

        /**
         * Zero or one row, so the divider takes no space while hidden.
         */
        override fun getItemCount(): Int = if (visible) 1 else 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        fun setVisible(visible: Boolean) {
            if (visible != this.visible) {
                this.visible = visible
                if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
            }
        }

        private class MyInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    /**
     * Always one profile row. The binding gets the lifecycle owner and ViewModel so its layout
     * expressions can observe data. The nickname is read once, when the holder is created, and
     * onBindViewHolder does nothing.
     */
    class ProfileAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val viewModel: MainMyInfoFragmentViewModel,
        private val tracker: FirebaseTracker
    ) : Adapter<ProfileViewHolder>() {
        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
            return MyPageProfileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                lifecycleOwner = this@ProfileAdapter.lifecycleOwner
                viewModel = this@ProfileAdapter.viewModel
                val user = viewModel?.me?.value
                nicknameText.setTextOrGone(user?.nickname)
                // Logs two profile events, then opens the app's own profile screen, not the
                // community ProfileActivity imported at the top.
                root.setOnClickListener { view ->
                    tracker.track("profile")
                    tracker.track(
                        "MainHistoryFragment",
                        "action" to "click_container_profile"
                    )
                    view.context.startActivity(
                        Intent(view.context, com.tortario.qanda.profile.ui.ProfileActivity::class.java)
                    )
                }
            }.run { ProfileViewHolder(this) }
        }

        override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {}
    }

    class ProfileViewHolder(binding: MyPageProfileBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Always one badge row. setPreviewBadge stores the latest preview and rebinds everything
     * through notifyDataSetChanged.
     */
    class BadgeAdapter(private val badgeFirebaseLogger: BadgeFirebaseLogger) :
        Adapter<BadgeViewHolder>() {
        private var previewBadge: PreviewBadge? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
            return MyPageListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).run {
                BadgeViewHolder(this, badgeFirebaseLogger)
            }
        }

        override fun getItemCount(): Int = 1

        override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
            holder.bind(previewBadge)
        }

        fun setPreviewBadge(previewBadge: PreviewBadge) {
            this.previewBadge = previewBadge
            notifyDataSetChanged()
        }
    }

    /**
     * Each holder inflates the badge strip into the row's contentLayout once. Icon, title and
     * click are fixed in init, and bind changes only the badge parts.
     */
    class BadgeViewHolder(
        private val binding: MyPageListItemBinding,
        private val badgeFirebaseLogger: BadgeFirebaseLogger,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        private val badgeBinding =
            MyPageBadgeBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.contentLayout,
                true
            )

        init {
            with(binding) {
                iconImage.setImageResource(R.drawable.ic_my_info_badge)
                titleText.setText(R.string.myprofile_badge)
                numberText.isGone = true
                // The new-badge dot is hidden at once on tap, before BadgeActivity opens, without
                // waiting for fresh data.
                root.setOnClickListener {
                    badgeFirebaseLogger.logBadgeClick()
                    newBadgeIcon.isGone = true
                    it.context.startActivity(
                        BadgeActivity.createIntent(
                            it.context,
                            isMyProfile = true,
                        )
                    )
                }
            }
        }

        /**
         * Shows up to three badge images. Fewer badges load null into the unused slots, and a null
         * preview hides both the strip and the new dot.
         */
        fun bind(previewBadge: PreviewBadge?) = with(binding) {
            if (previewBadge != null) {
                newBadgeIcon.isVisible = previewBadge.isNew()
                badgeBinding.root.isVisible = true
                badgeBinding.badge1.load(previewBadge.badges().getOrNull(0)?.imageUrl())
                badgeBinding.badge2.load(previewBadge.badges().getOrNull(1)?.imageUrl())
                badgeBinding.badge3.load(previewBadge.badges().getOrNull(2)?.imageUrl())
            } else {
                newBadgeIcon.isGone = true
                badgeBinding.root.isGone = true
            }
        }
    }

    /**
     * Keeps the latest status and membership and rebinds row 0 on each update. The row count is 0
     * or 1, following the visible flag.
     */
    class PremiumAdapter(
        private val item: MyInfoItem,
        private val itemClick: (View, MyInfoItem) -> Unit
    ) :
        Adapter<PremiumViewHolder>() {
        private var status: QandaPremiumStatus? = null
        private var membership: MembershipInfo? = null
        private var visible = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumViewHolder {
            return MyPageListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
                .run { PremiumViewHolder(this) }
        }

        override fun getItemCount(): Int = if (visible) 1 else 0

        override fun onBindViewHolder(holder: PremiumViewHolder, position: Int) {
            holder.bind(item, status, membership, itemClick)
        }

        fun updatePremiumStatus(
            status: QandaPremiumStatus?,
            membership: MembershipInfo?
        ) {
            this.status = status
            this.membership = membership
            notifyItemChanged(0)
        }

        /**
         * Does nothing when the requested visibility equals the current one; otherwise it reports
         * row 0 removed or inserted based on the previous state.
         */
        fun setPremiumVisible(visible: Boolean) {
            if (visible != this.visible) {
                if (this.visible) notifyItemRemoved(0) else notifyItemInserted(0)
                this.visible = visible
            }
        }
    }

    class PremiumViewHolder(private val binding: MyPageListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val premiumBinding =
            MyPagePremiumBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.contentLayout,
                true
            )

        /**
         * Title and subtitle resources win when nonzero; otherwise the literal text is used. When
         * there is no subtitle at all, the number text is hidden.
         */
        fun bind(
            item: MyInfoItem,
            status: QandaPremiumStatus?,
            membership: MembershipInfo?,
            itemClick: (View, MyInfoItem) -> Unit
        ) = with(binding) {
            iconImage.apply {
                setImageResource(item.icon)
                imageTintList = item.tint
            }
            when {
                item.titleRes != 0 -> {
                    titleText.setText(item.titleRes)
                }

                item.title != null -> titleText.text = item.title
            }
            when {
                item.subtitleRes != 0 -> {
                    numberText.setText(item.subtitleRes)
                }

                item.subtitle != null -> numberText.text = item.subtitle
                else -> {
                    numberText.isVisible = false
                }
            }
            newBadgeIcon.isVisible = item.showNewBadge

            // Priority runs purchases first, then an active subscription, then an available free
            // trial, then nothing. For example Using with an empty purchase list shows the
            // premium-user text, and any purchase shows the pairing text whatever the status.
            val hasPurchases = membership?.purchases?.isNotEmpty() == true

            if (hasPurchases) {
                premiumBinding.premiumUserText.isVisible = true
                premiumBinding.premiumUserText.text =
                    itemView.context.getString(R.string.my_page_list_item_premium_pairing_text)
                premiumBinding.freeTrialMark.isVisible = false
                premiumBinding.freeTrialPromotionText.isVisible = false
                premiumBinding.root.isVisible = true
                root.setBackgroundResource(
                    root.context.getColorFromAttr(
                        R.attr.selectableItemBackground
                    )
                )
            } else if (status is QandaPremiumStatus.Using) {
                premiumBinding.premiumUserText.text =
                    itemView.context.getString(R.string.my_page_list_item_premium_user_text)
                premiumBinding.premiumUserText.isVisible = true
                premiumBinding.freeTrialMark.isVisible = false
                premiumBinding.freeTrialPromotionText.isVisible = false
                premiumBinding.root.isVisible = true
                root.setBackgroundResource(
                    root.context.getColorFromAttr(
                        R.attr.selectableItemBackground
                    ),
                )
            } else if (status == QandaPremiumStatus.NotUsing.FreeTrialAvailable) {
                premiumBinding.freeTrialMark.isVisible = true
                premiumBinding.freeTrialPromotionText.isVisible = true
                premiumBinding.premiumUserText.isVisible = false
                premiumBinding.root.isVisible = true
                // Only the free-trial state swaps the row background for the dedicated drawable;
                // every other state restores the selectable background.
                root.setBackgroundResource(R.drawable.my_page_list_premium_free_trial_item_background)
            } else {
                premiumBinding.root.isVisible = false
                root.setBackgroundResource(
                    root.context.getColorFromAttr(
                        R.attr.selectableItemBackground
                    )
                )
            }

            // The listener is set again on every bind so it always calls back with the item this
            // adapter holds.
            root.setOnClickListener { view ->
                itemClick(view, item)
            }
        }
    }

    /**
     * Starts hidden with no URL and shows a row only after setBannerVisible(true). setBannerUrl
     * stores the URL and rebinds row 0.
     */
    class BannerAdapter(private val itemClick: () -> Unit) :
        Adapter<BannerViewHolder>() {
        private var bannerUrl: String? = null
        private var visible = false

        override fun getItemCount(): Int = if (visible) 1 else 0

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            holder.bind(bannerUrl, itemClick)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            return MyPageBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ).run { BannerViewHolder(this) }
        }

        fun setBannerUrl(bannerUrl: String?) {
            this.bannerUrl = bannerUrl
            notifyItemChanged(0)
        }

        /**
         * Does nothing when visibility is unchanged; otherwise it reports row 0 removed or
         * inserted based on the old value, then stores the new one.
         */
        fun setBannerVisible(visible: Boolean) {
            if (this.visible != visible) {
                if (this.visible) notifyItemRemoved(0) else notifyItemInserted(0)
                this.visible = visible
            }
        }
    }

    class BannerViewHolder(val binding: MyPageBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A null or blank URL hides the content layout even while the row is counted; the image
         * loads only for a non-null URL, and the click forwards to the adapter's callback.
         */
        fun bind(bannerUrl: String?, itemClick: () -> Unit) {
            binding.rootLayout.isVisible = bannerUrl.isNullOrBlank().not()

            bannerUrl?.let { url ->
                binding.ivBanner.load(url)
            }

            binding.root.setOnClickListener {
                itemClick.invoke()
            }
        }
    }
}
