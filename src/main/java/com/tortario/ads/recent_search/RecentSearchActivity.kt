/*
 * Shows the user's past searches as a paged list grouped under date headers, with a normal mode
 * that opens a search and a delete mode that checks items. The months arrive as a JSON list in the
 * launching intent and are handed to RecentSearchViewModel. When the network is available, the
 * first month is posted to ActivityViewModel. Its selectMonthMap observer then sets the date and
 * asks RecentSearchViewModel for the list, whose pagingData is submitted to the adapter.
 * recentTypeState is shared by the click handlers, menu, back handling and impression logging, and
 * it is given a value in onCreate before any of them read it.
 */
package com.tortario.ads.recent_search

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortario.ads.ItemImpressionTracker
import com.tortario.ads.databinding.ActivityRecentSearchBinding
import com.tortario.ads.init.InitAd
import com.tortario.ads.logger.AdFirebaseLogger
import com.tortario.ads.logger.RecentSearchLogger
import com.tortario.ads.network.ScreenName
import com.tortario.ads.premium.PremiumAdsDialog
import com.tortario.ads.premium.PremiumAdsEnterType
import com.tortario.ads.usecase.admob.BannerAdUseCase
import com.tortario.ads.usecase.mopub.BannerAdUseCase as MopubBannerAdUseCase
import com.tortario.ads.util.RecentDateFormat
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.baseapp.utils.isOnline
import com.tortario.baseapp.utils.logEvent
import com.tortario.baseapp.utils.observeNetworkConnection
import com.tortario.baseapp.utils.payment.QandaPremiumManager
import com.tortario.baseapp.utils.toast
import com.tortario.domain.entity.history.RecentSearchDate
import com.tortario.qanda.R
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeParseException
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class RecentSearchActivity :
    BaseMVVMActivity<ActivityRecentSearchBinding, RecentSearchViewModel>() {

    @Inject
    lateinit var initAd: Provider<InitAd>

    @Inject
    lateinit var admobBannerAdUseCase: Provider<BannerAdUseCase>

    @Inject
    lateinit var mopubBannerAdUseCase: Provider<MopubBannerAdUseCase>

    @Inject
    lateinit var adFirebaseLogger: AdFirebaseLogger

    /**
     * isPremiumSubscription is read in onCreate, the history click handler and onResume to decide
     * whether ads are preloaded, flagged or refreshed.
     */
    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    @Inject
    lateinit var recentSearchLogger: RecentSearchLogger

    override fun getLayoutId(): Int = R.layout.activity_recent_search

    /**
     * Also exposed through getViewModel to the base class and bound to the layout in onCreate.
     */
    private val viewModel: RecentSearchViewModel by viewModels()
    override fun getViewModel() = viewModel

    /**
     * Holds the selected month as a pair: the month, and a flag that makes the reload scroll to
     * that date.
     */
    private val activityViewModel: ActivityViewModel by viewModels()

    /**
     * A missing extra yields an empty list, which makes onCreate toast and finish. The code below
     * reads element 0 only after that check has passed.
     */
    private val recentSearchDate: List<RecentSearchDate> by lazy {
        intent?.getStringExtra(EXTRA_RECENT_SEARCH_DATE)?.let {
            Gson().fromJson<List<RecentSearchDate>>(it, object : TypeToken<List<RecentSearchDate>>() {}.type)
        } ?: listOf()
    }

    /**
     * Built lazily so the injected fields and viewModel exist by the time the callbacks are wired.
     */
    private val recentSearchAdapter by lazy {
        RecentSearchAdapter(
            initAdProvider = initAd,
            admobBannerAdUseCaseProvider = admobBannerAdUseCase,
            mopubBannerAdUseCaseProvider = mopubBannerAdUseCase,
            recentSearchLogger = recentSearchLogger,
            onSearchHistoryClicked = { item: RecentSearchItem.History, position: Int ->
                when (requireNotNull(viewModel.recentTypeState.value)) {
                    is RecentType.Normal -> requireNotNull(item.content).let {
                        // The ad is shown for a history item at most once until the start of the next day
                        val shouldShowShowedAd =
                            if (!qandaPremiumManager.isPremiumSubscription) {
                                val adSearchTargetUseCase = viewModel.adSearchTargetUseCase
                                val historyId = item.id
                                // shownHistoryIds maps a history id to the epoch millis before
                                // which its ad flag stays off.
                                val shownUntil = adSearchTargetUseCase.shownHistoryIds[historyId]
                                if (shownUntil != null && System.currentTimeMillis() <= shownUntil) {
                                    false
                                } else {
                                    // Suppresses the ad until the next local midnight. A first
                                    // click at 15:00 on day D stores D+1 00:00 in the device zone
                                    // and returns true. A second click at 23:59 on D returns
                                    // false, and a click after midnight returns true again.
                                    adSearchTargetUseCase.shownHistoryIds[historyId] = Date.from(
                                        LocalDate.now().plusDays(1L)
                                            .atStartOfDay(ZoneId.systemDefault())
                                            .toInstant()
                                    ).time
                                    // The whole map is written to localStore as JSON after every
                                    // update, so the stored copy matches the in-memory map.
                                    adSearchTargetUseCase.localStore.putString(
                                        "cached_shown_history_id",
                                        Gson().toJson(adSearchTargetUseCase.shownHistoryIds)
                                    )
                                    true
                                }
                            } else {
                                // Premium subscribers never get the ad flag, and their map is left
                                // untouched.
                                false
                            }
                        // The "uuid" field is sent as the literal string "null".
                        recentSearchLogger.application.logEvent(
                            "click",
                            "type" to "search_history_image_click",
                            "item_type" to "history",
                            "ocr_request_id" to item.content.ocrRequestId,
                            "video_solution" to item.content.hasVideoSolution,
                            "index" to position.toString(),
                            "date" to item.date,
                            "uuid" to "null"
                        )
                        // The first element of the Triple is the request id as a string, and the
                        // third is the once-a-day ad decision made above. The result comes back to
                        // activityResultLauncher.
                        activityResultLauncher.launch(
                            Triple(it.ocrRequestId.toString(), true, shouldShowShowedAd)
                        )
                    }
                    is RecentType.Delete -> {
                        recentSearchLogger.application.logEvent(
                            "click",
                            "type" to "search_history_delete_image_check",
                            "ocr_request_id" to item.content.ocrRequestId,
                            "video_solution" to item.content.hasVideoSolution,
                            "index" to position.toString(),
                            "date" to item.date
                        )
                        // In delete mode a tap only writes the tapped position into checkedCount;
                        // no search is launched.
                        viewModel.checkedCount.value = position
                    }
                }
            },
            scrollToTitle = { item: RecentSearchItem.Date ->
                if (requireNotNull(viewModel.recentTypeState.value) is RecentType.Delete) {
                    // Date header taps are forwarded only in delete mode; in normal mode they do
                    // nothing.
                    viewModel.clickedDate.value = item
                }
            },
            executePremiumPurchase = {
                (supportFragmentManager.findFragmentByTag("premium_ads_dialog") as PremiumAdsDialog?)?.dismiss()
                PremiumAdsDialog.newInstance(
                    PremiumAdsEnterType.RECENT_SEARCH,
                    { }
                ).show(supportFragmentManager, "premium_ads_dialog")
            }
        )
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The callback receives whether the user is premium after
     * returning.
     */
    private val activityResultLauncher =
        registerForActivityResult(SearchActivityContract()) { isPremiumUser ->
            if (isPremiumUser) {
                // If no month has been chosen yet, this falls back to the first intent month with
                // the scroll flag false. Re-posting the month makes the selectMonthMap observer
                // reload the list.
                val selectMonthInfo = activityViewModel.selectMonthMap.value
                    ?: (requireNotNull(SelectMonth.convert(recentSearchDate[0])) to false)
                activityViewModel.setSelectMonth(
                    selectMonthInfo.first,
                    0,
                    selectMonthInfo.second
                )
            } else {
                // Non-premium users get ads preloaded again for their next visit to the list.
                preloadAd()
            }
        }

    private var searchHistoryItems: List<SelectMonth> = listOf()

    private val appBarListener by lazy { object : RecyclerView.OnScrollListener() {} }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recentSearchLogger.application.logEvent("view", "type" to "search_history_page_view")
        // The early return skips all setup, including the network callback that reads
        // recentSearchDate[0].
        if (recentSearchDate.isEmpty()) {
            toast(getString(R.string.error_retry))
            finish()
            return
        } else {
            // Ads are preloaded only for non-premium users and only when the list is not empty.
            if (!qandaPremiumManager.isPremiumSubscription) {
                preloadAd()
            }
        }

        // A toolbar tap goes through onBackPressed, so in delete mode it only returns to normal
        // mode.
        binding.toolbar.setOnClickListener {
            onBackPressed()
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        binding.recyclerview.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {})

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Removing the animator disables all item animations, so the payload-based rebinds in
            // setHistoryItemsState redraw without flicker.
            itemAnimator = null
            recentSearchAdapter.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
            })

            // Maps the refresh load state onto viewModel flags that drive the spinner and the
            // placeholder.
            recentSearchAdapter.addLoadStateListener { loadState ->
                when (loadState.refresh) {
                    is LoadState.Loading -> {
                        viewModel.isLoading.value = true
                    }
                    is LoadState.Error -> {
                        // A fresh Throwable is passed, so the actual paging error is not
                        // forwarded.
                        viewModel.showPlaceHolder(Throwable())
                    }
                    is LoadState.NotLoading -> {
                        viewModel.isLoading.value = false
                        // The placeholder appears only when paging has finished and loaded
                        // nothing. An empty adapter that can still append keeps the placeholder
                        // hidden.
                        if (loadState.append.endOfPaginationReached && recentSearchAdapter.itemCount == 0) {
                            viewModel.showPlaceHolder(null)
                        } else {
                            viewModel.isPlaceHolderVisible.value = false
                        }
                    }
                }
            }

            // The RecyclerView restores its saved scroll position only once the adapter has items,
            // so the empty state before the first page does not consume it.
            recentSearchAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = recentSearchAdapter
        }

        binding.viewModel = viewModel
        viewModel.apply {
            // The view model receives the intent months, the tablet flag and the localized date
            // labels before any observer fires.
            recentSearchDate = this@RecentSearchActivity.recentSearchDate
            isTablet = resources.getBoolean(R.bool.isTablet)
            recentDateFormat = RecentDateFormat(
                getString(R.string.latest_search_list_date_today),
                getString(R.string.latest_search_list_date_yesterday),
                getString(R.string.latest_search_list_date)
            )
            // Gives recentTypeState a value before the click handlers, menu and impression logging
            // call requireNotNull on it.
            setRecentType(RecentType.Normal)

            // Every mode change unchecks all loaded items and rebinds them.
            recentTypeState.observe(this@RecentSearchActivity) { setHistoryItemsState(it) }
            highlightCards.observe(this@RecentSearchActivity) {
            }
            deleteEvent.observe(this@RecentSearchActivity) {
            }
            recentSearchContent.observe(this@RecentSearchActivity) { binding.recentSearchContent = it }
            pagingData.observe(this@RecentSearchActivity) {
                // The lifecycle overload of submitData does not suspend, so decorations are
                // invalidated right after the new PagingData is handed over, letting date spacing
                // be recomputed.
                lifecycleScope.launch {
                    recentSearchAdapter.submitData(lifecycle, it)
                    binding.recyclerview.invalidateItemDecorations()
                }
            }
            tabletDate.observe(this@RecentSearchActivity) { binding.tabletDate = it }
            monthYear.observe(this@RecentSearchActivity) { binding.monthYear = it }
            dialogMonth.observe(this@RecentSearchActivity) { binding.dialogMonth = it }
            placeHolder.observe(this@RecentSearchActivity) { binding.placeHolder = it }
            dropDown.observe(this@RecentSearchActivity) { binding.dropDown = it }
            dateCalendar.observe(this@RecentSearchActivity) { binding.dateCalendar = it }
            selectedRecentType.observe(this@RecentSearchActivity) { binding.selectedRecentType = it }
        }

        activityViewModel.apply {
            selectMonthMap.observe(this@RecentSearchActivity) {
                viewModel.setDate(it.first)
                // The second value of the pair chooses whether the reload scrolls to the selected
                // date.
                if (it.second) {
                    viewModel.clickMySolutionList(scrollToDate = true)
                } else {
                    viewModel.clickMySolutionList()
                }
            }
        }

        // The first callback runs when connectivity is available and the second when it is not.
        // MainScope runs both on the main thread, where LiveData values and toasts are set.
        observeNetworkConnection(
            {
                MainScope().launch {
                    val date = recentSearchDate[0]
                    val selectMonth = try {
                        // Uses ISO yyyy-MM parsing. For "2023-04" the year becomes "2023" and the
                        // month becomes "04" through %02d. A month that does not parse is rethrown
                        // as IllegalStateException.
                        val month = YearMonth.parse(date.month)
                        SelectMonth(
                            date.month,
                            month.year.toString(),
                            String.format("%02d", month.monthValue),
                            false,
                            date.count
                        )
                    } catch (e: DateTimeParseException) {
                        throw IllegalStateException(e.toString())
                    }
                    // Selects the first intent month with index 0 and no scroll, which starts the
                    // first load through the selectMonthMap observer.
                    activityViewModel.setSelectMonth(selectMonth, 0, false)
                }
            },
            {
                MainScope().launch {
                    toast(R.string.error_need_network)
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false in delete mode shows no menu.
        return when (requireNotNull(viewModel.recentTypeState.value)) {
            is RecentType.Normal -> {
                menuInflater.inflate(R.menu.menu_recent_result, menu)

                val deleteIcon = DrawableCompat.wrap(menu.findItem(R.id.delete).icon)
                // The delete icon is tinted grey while the adapter has no items; otherwise it uses
                // the dark tint.
                if (recentSearchAdapter.itemCount == 0) {
                    deleteIcon.setTint(ContextCompat.getColor(this, R.color.C_BCBCBC))
                } else {
                    deleteIcon.setTint(ContextCompat.getColor(this, R.color.C_1f1f1f))
                }

                true
            }
            is RecentType.Delete -> false
        }
    }

    private fun setHistoryItemsState(recentType: RecentType) {
        // Only loaded items can be reset. Null placeholders in the snapshot match neither branch
        // and are skipped.
        val items = recentSearchAdapter.snapshot()
        items.forEach { item ->
            when (item) {
                is RecentSearchItem.History -> {
                    item.isChecked = false
                    item.recentType = recentType
                }
                is RecentSearchItem.Date -> {
                    item.isChecked = false
                    item.recentType = recentType
                }
            }
        }
        val recentSearchItemCount = recentSearchAdapter.itemCount
        // Sends the new mode as a payload so bound holders can update their checkbox state without
        // a full rebind. Delete mode always starts from CheckBoxStatus.INIT.
        recentSearchAdapter.notifyItemRangeChanged(
            0,
            recentSearchItemCount,
            if (recentType == RecentType.Normal) {
                RecentType.Normal
            } else {
                RecentType.Delete(CheckBoxStatus.INIT)
            }
        )
    }

    private fun preloadAd() {
        // Does nothing offline, so no banner request is logged either.
        if (!isOnline) return

        adFirebaseLogger.requestBannerAd(FROM_RECENT_SEARCH)
        // Screen names are stored on the view model before preloading, on the IO dispatcher and
        // off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val screenNames = listOf(
                ScreenName.LATEST_SEARCH_FULL,
                ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH
            )
            viewModel.setScreenNames(screenNames)
            viewModel.preloadAdUseCase.preload(screenNames)
        }
    }

    override fun onBackPressed() {
        // Any mode other than Normal is left first; only normal mode closes the activity.
        if (viewModel.recentTypeState.value != RecentType.Normal) {
            viewModel.setRecentType(RecentType.Normal)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Logged before super.onDestroy, using the adapter's requestUniqueId for this screen's
        // banner requests.
        recentSearchAdapter.adLogger.application.logEvent(
            "ad_biz",
            "action" to "ad_played_throughout_v2",
            "ocr_request_id" to "null",
            "request_unique_id" to recentSearchAdapter.requestUniqueId,
            "from" to FROM_RECENT_SEARCH
        )
        super.onDestroy()
    }

    /**
     * Recreated on every resume; onPause cancels its timer.
     */
    private var impressionTracker: ItemImpressionTracker? = null

    override fun onResume() {
        super.onResume()

        // The snapshot is taken when the callback fires, and the log runs one millisecond later on
        // the main scope. A position that is still an unloaded placeholder is null and is not
        // logged.
        impressionTracker = ItemImpressionTracker(
            { position: Int ->
                val snapshot = recentSearchAdapter.snapshot()
                lifecycleScope.launch {
                    delay(1L)
                    val item = snapshot[position]
                    if (item != null) {
                        when (requireNotNull(viewModel.recentTypeState.value)) {
                            is RecentType.Delete ->
                                recentSearchLogger.logImageView(item, position, "search_history_delete_image_view")
                            is RecentType.Normal ->
                                recentSearchLogger.logImageView(item, position, "search_history_image_view")
                        }
                    }
                }
            },
            { }
        )

        // Premium subscribers get the list reloaded 50 ms after each resume.
        if (qandaPremiumManager.isPremiumSubscription) {
            lifecycleScope.launch {
                delay(50L)
                viewModel.refresh()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        impressionTracker?.let { it.timer.cancel() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                // With an empty list the tap is consumed but delete mode is not entered.
                if (recentSearchAdapter.itemCount != 0) {
                    recentSearchLogger.application.logEvent(
                        "click",
                        "type" to "search_history_delete_click"
                    )
                    viewModel.setRecentType(
                        RecentType.Delete(
                            checkBoxStatus = CheckBoxStatus.INIT
                        )
                    )
                    // Entering delete mode asks the view model for the daily counts and reloads
                    // the list.
                    viewModel.emitHistoryDailyCount()
                    viewModel.refresh()
                }
                true
            }
            android.R.id.home -> {
                // Leaving delete mode through home also passes the last PagingData back to
                // insertAdd.
                if (viewModel.recentTypeState.value is RecentType.Delete) {
                    viewModel.setRecentType(RecentType.Normal)
                    viewModel.lastPagingData.value?.let {
                        viewModel.insertAdd(it)
                    }
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        /**
         * Key under which the launching caller puts the months as a JSON list of RecentSearchDate.
         */
        const val EXTRA_RECENT_SEARCH_DATE = "extra_recent_search_date"
        /**
         * Used both as the source of the banner request log and as "from" in the onDestroy event.
         */
        private const val FROM_RECENT_SEARCH = "latest_search_banner"
    }
}
