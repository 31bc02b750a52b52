package com.tortario.qanda.advertisement.recentsearch.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.tortario.ads.R
import com.tortario.ads.databinding.ActivityRecentSearchBinding
import com.tortario.qanda.advertisement.log.RecentSearchLogger
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectActivityViewModel
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.SelectMonth
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.ThrottleTrackingBus
import com.tortario.qanda.domain.advertisement.recentsearch.model.HeaderDateModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The user's recent searches of one month, a day header above each day's searches: a tap opens a search's result,
 * the header's month opens the month picker, and the delete mode checks searches, days or the whole month to delete.
 * The my tab's recent-search row opens it.
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
class RecentSearchActivity : Hilt_RecentSearchActivity<ActivityRecentSearchBinding, RecentSearchViewModel>() {

    override val layoutResId: Int = R.layout.activity_recent_search

    override val viewModel: RecentSearchViewModel by viewModels()

    /**
     * Scoped to this activity, so the month pickers' choice reaches it after they close.
     */
    val dateSelectViewModelLazy = viewModels<DateSelectActivityViewModel>()

    @Inject
    lateinit var recentSearchLogger: RecentSearchLogger

    /**
     * The months that have recent searches, the shown one checked; the month pickers list them.
     */
    var selectedMonths: List<SelectMonth> = emptyList()

    var visibilityTrackingBus: ThrottleTrackingBus? = null

    val recentSearchAdapter by lazy {
        RecentSearchAdapter(RecentSearchAdapterLambda(this), RecentSearchDateAction(this))
    }

    /**
     * Opens a search's result; the result page is told it was opened from the recent searches.
     */
    val searchLauncher = registerForActivityResult(SearchActivityContract()) { SearchResultListener.onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))

        viewModel.headerDate = HeaderDateModel(
            getString(R.string.recent_search_date_today),
            getString(R.string.recent_search_date_yesterday),
            getString(R.string.recent_search_date_title)
        )
        // A tablet picks the month in the tablet dialog (as the older copy set the view model's isTablet).
        viewModel.searchActive = resources.getBoolean(R.bool.isTablet)
        binding.setViewModel(viewModel)

        binding.recentSearchList.adapter = recentSearchAdapter
        binding.recentSearchList.addOnScrollListener(RecyclerViewScrollListener(this))
        recentSearchAdapter.addLoadStateListener(LoadStateObserver(this, recentSearchAdapter))
        binding.error.retryButton.setOnClickListener { recentSearchAdapter.retry() }
        visibilityTrackingBus = ThrottleTrackingBus(
            { state ->
                lifecycleScope.launch {
                    val snapshot = recentSearchAdapter.snapshot()
                    for (position in state.firstCompletelyVisible..state.lastCompletelyVisible) {
                        if (position in snapshot.indices) onResumeItemClick(snapshot, position, this@RecentSearchActivity)
                    }
                }
            },
            OnResumeErrorHandler(Timber)
        )

        initViewModel()
        lifecycleScope.launch {
            InitViewCoroutine(this@RecentSearchActivity).invokeSuspend()
            preloadAd(this@RecentSearchActivity)
        }
    }

    private fun initViewModel() {
        with(viewModel) {
            recentSearchesLive.observe(this@RecentSearchActivity) { dates ->
                // The newest month with searches is shown first; with none the list is empty.
                val first = dates.firstOrNull { it.count > 0 }
                if (first == null) {
                    emptyState.value = true
                } else {
                    dateSelectViewModelLazy.value.onMonthSelected(SelectMonth.fromRecentSearchDate(first, true), 0, false)
                }
            }
            recentTypes.observe(this@RecentSearchActivity, PagingDataObserver(this@RecentSearchActivity))
            searchModeLiveData.observe(this@RecentSearchActivity, ModeObserver(this@RecentSearchActivity))
            monthString.observe(this@RecentSearchActivity, TitleObserver(this@RecentSearchActivity))
            checkedCountLiveData.observe(this@RecentSearchActivity, SelectedCountObserver(this@RecentSearchActivity))
            emptyState.observe(this@RecentSearchActivity, SearchHistoryObserver(this@RecentSearchActivity))
            allSelected.observe(this@RecentSearchActivity, DeleteModeObserver(this@RecentSearchActivity))
            selectedCount.observe(this@RecentSearchActivity, HistoryCheckObserver(this@RecentSearchActivity))
            selectedDate.observe(this@RecentSearchActivity, DateCheckObserver(this@RecentSearchActivity))
            navigateEvent.observe(this@RecentSearchActivity, DateDropdownObserver(this@RecentSearchActivity))
            refreshSignal.observe(this@RecentSearchActivity, DeleteAllObserver(this@RecentSearchActivity))
            showMessageEvent.observe(this@RecentSearchActivity, DeleteClickObserver(this@RecentSearchActivity))
            dialogEvent.observe(this@RecentSearchActivity, CameraClickObserver(this@RecentSearchActivity))
            deleteFailedEventLive.observe(this@RecentSearchActivity, ToastObserver(this@RecentSearchActivity))
        }
        dateSelectViewModelLazy.value.selectedMonth.observe(this, ActivityViewModelObserver(this))
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        // The delete mode and an empty month offer no delete action.
        if (viewModel.searchModeLiveData.value is RecentSearchMode.Normal && viewModel.emptyState.value != true) {
            menu.add(0, R.id.delete, 0, R.string.recent_search_delete)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                recentSearchLogger.logEvent("click", "type" to "search_history_delete_click")
                viewModel.setSearchMode(RecentSearchMode.Delete(com.tortario.qanda.domain.advertisement.recentsearch.model.Payload.UnCheck))
                viewModel.emitHistoryDailyCount()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In the delete mode, back returns to the list instead of closing the screen.
        if (viewModel.searchModeLiveData.value is RecentSearchMode.Delete) {
            viewModel.setSearchMode(RecentSearchMode.Normal)
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Asks before deleting the checked searches; the answer deletes them on the server.
         */
        fun showDeleteConfirmDialog(activity: RecentSearchActivity) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.recent_search_delete_confirm)
                .setPositiveButton(R.string.recent_search_delete, SearchDialogClickListener(activity, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .apply { setOnShowListener(DialogShowListener(activity, 0)) }
                .show()
        }

        /**
         * Puts every loaded row in the mode and rebinds them with it.
         */
        fun applyModeToAdapter(activity: RecentSearchActivity, mode: RecentSearchMode) {
            val adapter = activity.recentSearchAdapter
            adapter.snapshot().forEach { item ->
                when (item) {
                    is RecentType.History -> {
                        item.mode = mode
                        item.checked = false
                    }
                    is RecentType.Date -> {
                        item.mode = mode
                        item.checked = false
                    }
                    else -> Unit
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount, mode)
        }
    }
}
