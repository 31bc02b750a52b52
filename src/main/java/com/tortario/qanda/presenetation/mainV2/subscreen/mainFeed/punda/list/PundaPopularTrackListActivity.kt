/*
 * Shows a paged vertical list of popular tracks with a weekly and a monthly toggle. onCreate
 * builds the adapter, attaches it to the RecyclerView with a retry footer, and starts streaming
 * `getPopularTracks(1)` into it. `streamJob` holds the one live collection, so a toggle click
 * cancels it before launching the next stream. The adapter's load states drive the loading dialog
 * and a scroll back to the top after each refresh.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.base.view.ItemSpacingDecoration
import app.common.base.view.RetryLoadStateAdapter
import app.common.main.databinding.ActivityPundaPopularTrackListBinding
import app.common.main.presentation.screen.feed.punda.track.list.TrackDiffCallback
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivityV3::class)
class PundaPopularTrackListActivity : Hilt_PundaPopularTrackListActivity() {

    /**
     * Unsynchronized lazy is enough because the binding is only touched from lifecycle and click
     * callbacks on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPundaPopularTrackListBinding.inflate(layoutInflater) }

    lateinit var trackPagingAdapter: TrackPagingAdapter
    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Holds the coroutine currently feeding the adapter. The toggle handlers cancel it first, so
     * an earlier tab's flow cannot keep submitting pages after the user switches.
     */
    private var streamJob: Job? = null

    companion object {
        const val SCROLL_TOP_POSITION = 0
    }


    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.title = getString(R.string.punda_popular_track_list_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(findViewById(R.id.toolbar))

        // setupTrackList
        trackPagingAdapter = TrackPagingAdapter(
            TrackPagingAdapter.TrackListType.VERTICAL,
            TrackDiffCallback()
        ).apply {
            setOnItemClickListener { content ->
                startActivity(ViewTrackActivity.createIntent(this@PundaPopularTrackListActivity, content))
            }
        }
        with(binding) {
            recyclerView.addItemDecoration(ItemSpacingDecoration(this@PundaPopularTrackListActivity))

            val layoutManager =
                LinearLayoutManager(this@PundaPopularTrackListActivity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
            recyclerView.layoutManager = layoutManager
            // The footer shows the append load state, and its retry button calls back into the
            // same paging adapter.
            recyclerView.adapter = trackPagingAdapter.withLoadStateFooter(
                RetryLoadStateAdapter { trackPagingAdapter.retry() }
            )

            // The first stream matches the weekly tab, which is preselected below, so the initial
            // screen and the selected tab agree.
            streamJob = lifecycleScope.launch {
                pundaRepository.getPopularTracks(1)
                    .cachedIn(lifecycleScope)
                    .collect {
                        trackPagingAdapter.submitData(it)
                    }
            }
            // Scroll back to the top once a refresh has finished
            lifecycleScope.launch {
                // Only changes in `refresh` pass through, and only the arrival at `NotLoading`
                // scrolls. For example, refresh going Loading then NotLoading scrolls once, while
                // later append updates leave `refresh` unchanged and are dropped.
                trackPagingAdapter.loadStateFlow
                    .distinctUntilChangedBy { it.refresh }
                    .filter { it.refresh is LoadState.NotLoading }
                    .collect { recyclerView.scrollToPosition(SCROLL_TOP_POSITION) }
            }

            // This checks the PagingSource's own refresh state. Any non-loading state, errors
            // included, dismisses the dialog.
            trackPagingAdapter.addLoadStateListener { loadState: CombinedLoadStates ->
                if (loadState.source.refresh is LoadState.Loading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
            }

            tvWeeklyPopular.isSelected = true
            tvWeeklyPopular.setOnClickListener {
                tvWeeklyPopular.isSelected = true
                tvMonthlyPopular.isSelected = false
                // Cancelling before relaunching keeps at most one repository stream per click
                // writing into the adapter.
                streamJob?.cancel()
                streamJob = lifecycleScope.launch { showTrackList1() }
            }
            tvMonthlyPopular.setOnClickListener {
                tvMonthlyPopular.isSelected = true
                tvWeeklyPopular.isSelected = false
                streamJob?.cancel()
                streamJob = lifecycleScope.launch { showTrackList2() }
            }
        }
    }

    private suspend fun showTrackList1() {
        // Clearing the adapter first stops the previous tab's rows from staying visible while the
        // new list loads.
        trackPagingAdapter.submitData(PagingData.empty())

        pundaRepository.getPopularTracks(1)
            .collectLatest {
                trackPagingAdapter.submitData(it)
            }
    }

    private suspend fun showTrackList2() {
        // Same flow as the weekly list, but it requests `getPopularTracks(2)` for the monthly tab.
        trackPagingAdapter.submitData(PagingData.empty())

        pundaRepository.getPopularTracks(2)
            .collectLatest {
                trackPagingAdapter.submitData(it)
            }
    }



}
