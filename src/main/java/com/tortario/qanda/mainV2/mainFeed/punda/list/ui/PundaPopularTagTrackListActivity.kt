/*
 * Shows a paged, vertical list of tracks for one tag passed in the launching intent, with two tabs
 * that request the repository stream with a second argument of 0 or 1. onCreate reads the tag,
 * sets the title and calls initPagingAdapter, which wires the adapter, retry footer,
 * scroll-to-top, progress dialog and tab clicks. streamJob holds the coroutine feeding the
 * adapter; a tab switch cancels it, clears the list and starts a new one.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActivityPundaPopularTagTrackListBinding
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class PundaPopularTagTrackListActivity : Hilt_PundaPopularTagTrackListActivity() {
    @Inject
    lateinit var pundaRepository: PundaRepository

    private var title: String = ""
    /**
     * Null when the intent has no tag; then the title is empty and streams are requested with tag
     * id 0.
     */
    private var tag: PundaTag? = null
    /**
     * Only this job submits data, so at most one tab's stream feeds the adapter at a time.
     */
    private var streamJob: Job? = null
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPundaPopularTagTrackListBinding.inflate(layoutInflater) }
    private val trackSubjectPagingAdapter: TrackPagingAdapter by lazy {
        TrackPagingAdapter(TrackPagingAdapter.TrackListType.VERTICAL)
    }

    private fun initPagingAdapter() {
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this))

        trackSubjectPagingAdapter.onClick = { trackId ->
            startActivity(ViewTrackActivity.createIntent(this, trackId))
        }

        binding.recyclerView.adapter = trackSubjectPagingAdapter
        // The footer shows the append load state, and its retry callback retries the paging
        // adapter it wraps.
        binding.recyclerView.adapter =
            trackSubjectPagingAdapter.withLoadStateFooter(
                PagingLoadStateAdapter {
                    trackSubjectPagingAdapter.retry()
                }
            )
        // The initial stream uses 0, matching the first tab being selected below; cachedIn(this)
        // ties the cache to this job, so cancelling the job drops it.
        streamJob = lifecycleScope.launch {
            pundaRepository
                .getTagTrackStream(tag?.tagId ?: 0, 0)
                .cachedIn(this).collect {
                    trackSubjectPagingAdapter.submitData(it)
                }
        }

        // Emits only when the refresh state changes and keeps NotLoading, so the list jumps to the
        // top after each finished refresh, such as after a tab switch.
        lifecycleScope.launch {
            trackSubjectPagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }

        // Follows the paging source's own refresh state: the dialog shows while it loads, and any
        // other state dismisses it.
        trackSubjectPagingAdapter.addLoadStateListener {
            if (it.source.refresh is LoadState.Loading)
                showProgressDialog(false)
            else
                dismissProgressDialog()
        }

        binding.firstTab.isSelected = true
        binding.firstTab.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so it causes no reload.
            if (!binding.firstTab.isSelected) {
                binding.firstTab.isSelected = true
                binding.secondTab.isSelected = false
                streamJob?.cancel()
                streamJob = lifecycleScope.launch {
                    // Clears the previous tab's items before the new stream's first page arrives.
                    trackSubjectPagingAdapter.submitData(PagingData.empty())
                    pundaRepository
                        .getTagTrackStream(tag?.tagId ?: 0, 0)
                        .cachedIn(this).collect {
                            trackSubjectPagingAdapter.submitData(it)
                        }
                }
            }
        }
        binding.secondTab.setOnClickListener {
            if (!binding.secondTab.isSelected) {
                binding.secondTab.isSelected = true
                binding.firstTab.isSelected = false
                streamJob?.cancel()
                streamJob = lifecycleScope.launch {
                    trackSubjectPagingAdapter.submitData(PagingData.empty())
                    pundaRepository
                        .getTagTrackStream(tag?.tagId ?: 0, 1)
                        .cachedIn(this).collect {
                            trackSubjectPagingAdapter.submitData(it)
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in createIntent.
        tag = intent.getSerializableExtra("extra.data") as PundaTag?
        title = tag?.tagName ?: ""
        setContentView(binding.root)
        setTitle(title)
        // Must run after the tag is read, because the streams use its id, and after
        // setContentView.
        initPagingAdapter()
    }

    companion object {
        fun createIntent(context: Context, popularTag: PundaTag?): Intent {
            val intent = Intent(context, PundaPopularTagTrackListActivity::class.java)
            // A null tag adds no extra, so onCreate reads null back.
            popularTag?.let {
                intent.putExtra("extra.data", it)
            }
            return intent
        }
    }
}
