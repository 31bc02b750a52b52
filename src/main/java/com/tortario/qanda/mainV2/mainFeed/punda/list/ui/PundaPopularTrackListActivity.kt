/*
 * Shows a vertical, paged list of popular tracks from PundaRepository, with two tabs that switch
 * the stream between arguments 1 and 2. onCreate sets the layout and then initPagingAdapter builds
 * the adapter, wires the RecyclerView with a retry footer and starts the first stream. streamJob
 * holds the coroutine currently feeding the adapter, and each tab switch cancels it before
 * launching a new one. Load-state listeners scroll to the top after each finished refresh and show
 * a progress dialog while the source refreshes.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActivityPundaPopularTrackListBinding
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class PundaPopularTrackListActivity : Hilt_PundaPopularTrackListActivity() {

    /**
     * Inflated on first access, from setContentView in onCreate; NONE skips locking because every
     * shown access runs on the main thread.
     */
    private val binding: ActivityPundaPopularTrackListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaPopularTrackListBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initPagingAdapter, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var trackPagingAdapter: TrackPagingAdapter

    /**
     * Null only until the first launch; the tab handlers cancel it so that an old stream cannot
     * keep submitting pages after a switch.
     */
    private var streamJob: Job? = null

    @Inject
    lateinit var pundaRepository: PundaRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(R.string.punda_popular_track_list_activity)
        initPagingAdapter()
    }

    private fun initPagingAdapter() {
        trackPagingAdapter =
            TrackPagingAdapter(
                TrackPagingAdapter.TrackListType.VERTICAL,
                createDiffCallback()
            ).apply {
                // Each tapped track opens ViewTrackActivity for that track.
                onClick = {
                    startActivity(ViewTrackActivity.createIntent(this@PundaPopularTrackListActivity, it))
                }
            }

        binding.recyclerView.addItemDecoration(DividerItemDecoration(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The view gets the adapter combined with the footer, and the footer's retry asks the
        // paging adapter to repeat its failed load.
        binding.recyclerView.adapter =
            trackPagingAdapter.withLoadStateFooter(PagingLoadStateAdapter {
                trackPagingAdapter.retry()
            })

        // The first load uses type 1, which matches firstTab being preselected further down.
        // cachedIn keeps the loaded pages in lifecycleScope, so collecting them again replays them
        // instead of reloading.
        streamJob = lifecycleScope.launch {
            pundaRepository.getPopularTrackStream(1)
                .cachedIn(lifecycleScope).collect {
                    trackPagingAdapter.submitData(it)
                }
        }

        // distinctUntilChangedBy passes a value on only when refresh changes, so the list jumps back
        // to the top once each time refresh turns into NotLoading, not on every emission.
        lifecycleScope.launch {
            trackPagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }

        // Reads source.refresh rather than the combined refresh state. Any state other than
        // Loading dismisses the dialog, and that includes Error.
        trackPagingAdapter.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.Loading) {
                showProgressDialog(false)
            } else {
                dismissProgressDialog()
            }
        }

        binding.firstTab.isSelected = true
        // A click on the tab that is already selected falls through the check, so repeated taps do
        // not reload the list.
        binding.firstTab.setOnClickListener { _ ->
            if (!binding.firstTab.isSelected) {
                binding.firstTab.isSelected = true
                binding.secondTab.isSelected = false

                // Cancel comes before the new launch; otherwise the old collector and the new one
                // could both call submitData and interleave their pages.
                streamJob?.cancel()
                streamJob = lifecycleScope.launch {
                    // Clear the current pages before switching the track type
                    trackPagingAdapter.submitData(PagingData.empty())
                    // collectLatest abandons an older PagingData when a newer one arrives. Unlike
                    // the initial stream, this stream is not cachedIn.
                    pundaRepository.getPopularTrackStream(1)
                        .collectLatest {
                            trackPagingAdapter.submitData(it)
                        }
                }
            }
        }

        binding.secondTab.setOnClickListener { _ ->
            if (!binding.secondTab.isSelected) {
                binding.secondTab.isSelected = true
                binding.firstTab.isSelected = false

                streamJob?.cancel()
                streamJob = lifecycleScope.launch {
                    // Clear the current pages before switching the track type
                    trackPagingAdapter.submitData(PagingData.empty())
                    // Same sequence as the firstTab handler, but it asks for type 2.
                    pundaRepository.getPopularTrackStream(2)
                        .collectLatest {
                            trackPagingAdapter.submitData(it)
                        }
                }
            }
        }
    }

    /**
     * Returns a new callback instance on each call.
     */
    private fun createDiffCallback(): DiffUtil.ItemCallback<PundaTrack> {
        return PundaTrackDiffCallback()
    }

    /**
     * Two items share identity when their trackId matches. They count as unchanged only when the
     * whole PundaTrack is equal.
     */
    class PundaTrackDiffCallback : DiffUtil.ItemCallback<PundaTrack>() {
        override fun areContentsTheSame(oldItem: PundaTrack, newItem: PundaTrack): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: PundaTrack, newItem: PundaTrack): Boolean {
            return oldItem.trackId == newItem.trackId
        }
    }
}
