/*
 * Shows a paged, vertical list of tracks from the repository's own-track stream and opens the
 * track screen when one is tapped. onCreate sets the content view, then wires the adapter once.
 * The adapter's load states drive three things: a retry footer, a scroll to the top after each
 * finished refresh, and a progress dialog while the paging source refreshes.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActivityPundaMyOwnTrackListBinding
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class PundaMyOwnTrackListActivity : Hilt_PundaMyOwnTrackListActivity() {

    /**
     * Inflated from layoutInflater on first access, without locking; the first access is
     * setContentView in onCreate.
     */
    private val binding: ActivityPundaMyOwnTrackListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaMyOwnTrackListBinding.inflate(
            layoutInflater
        )
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Lazy, so the data collector, the footer and both load-state observers all use this one
     * adapter instance.
     */
    private val trackAdapter by lazy {
        TrackPagingAdapter(TrackPagingAdapter.TrackListType.VERTICAL, createDiffCallback())
    }

    private fun createDiffCallback() = TrackDiffCallback()

    private fun initPagingAdapter() {
        trackAdapter.run {
            applyItemDecoration(binding.recyclerView)
            onClick = { trackId ->
                startActivity(ViewTrackActivity.createIntent(this@PundaMyOwnTrackListActivity, trackId))
            }
        }
        // The footer shows append load states, and its retry action re-runs the failed load
        // through trackAdapter.retry.
        binding.recyclerView.adapter =
            trackAdapter.withLoadStateFooter(PagingLoadStateAdapter { trackAdapter.retry() })

        lifecycleScope.launch {
            // cachedIn keeps the loaded pages in the activity's lifecycle scope, so the data is
            // not reloaded each time it is collected again.
            pundaRepository.getOwnTrackStream().cachedIn(lifecycleScope).collect {
                trackAdapter.submitData(it)
            }
        }

        // Scroll back to the top whenever a refresh has finished loading.
        lifecycleScope.launch {
            // Keying on refresh alone means append updates don't reach the filter, so the list
            // scrolls once per finished refresh.
            trackAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }

        trackAdapter.addLoadStateListener {
            // This checks the paging source's own refresh state, not the combined state, so
            // appends never show the progress dialog.
            if (it.source.refresh is LoadState.Loading) {
                showProgressDialog(false)
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(R.string.punda_my_own_track_list_activity)
        initPagingAdapter()
    }

    /**
     * Items match by trackId and contents by equals. For example, a track with the same trackId
     * but changed fields is rebound in place rather than removed and inserted.
     */
    class TrackDiffCallback : DiffUtil.ItemCallback<PundaTrack>() {
        override fun areItemsTheSame(oldItem: PundaTrack, newItem: PundaTrack): Boolean {
            return oldItem.trackId == newItem.trackId
        }

        override fun areContentsTheSame(oldItem: PundaTrack, newItem: PundaTrack): Boolean {
            return oldItem == newItem
        }
    }
}
