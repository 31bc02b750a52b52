/*
 * Shows a paged list of tracks for the tag passed in the launching intent. Two toggle buttons
 * switch between repository queries whose second argument is 0 or 1. Each switch cancels the
 * collection held in streamJob, clears the adapter and starts a new collection whose cached
 * PagingData lives only as long as that job. A separate collector scrolls to the top when a
 * refresh settles, and a listener shows or hides the loading dialog. onCreate must run before any
 * click because it reads the tag and wires the adapter.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.common.base.widget.ItemSpacingDecoration
import app.common.base.widget.RetryLoadStateAdapter
import app.common.main.databinding.ActivityPopularTagTrackListBinding
import app.common.track.ui.adapter.TrackSubjectPagingAdapter
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PundaPopularTagTrackListActivity : BaseActivityV3() {

    lateinit var binding: ActivityPopularTagTrackListBinding

    private var title: String = ""

    @Inject
    lateinit var pundaRepository: PundaRepository

    private val trackSubjectPagingAdapter by lazy { TrackSubjectPagingAdapter() }
    private var pundaTag: PundaTag? = null
    /**
     * The running collection job; cancelling it before launching another keeps two flows from
     * submitting into the same adapter.
     */
    private var streamJob: Job? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_popular_tag_track_list)

        // If the extra is missing, pundaTag stays null, the title becomes empty and every query
        // falls back to tag id 0.
        pundaTag = intent.getSerializableExtra("extra.data") as PundaTag?
        title = pundaTag?.name ?: ""
        // Called only after title is assigned, because setupToolbar copies the title field into
        // the toolbar.
        setupToolbar(findViewById(R.id.toolbar))

        binding.apply {
            recyclerView.apply {
                addItemDecoration(ItemSpacingDecoration(this@PundaPopularTagTrackListActivity))
                adapter = trackSubjectPagingAdapter.apply {
                    onItemClick = {
                        startActivity(ViewTrackActivity.createIntent(this@PundaPopularTagTrackListActivity, it))
                    }
                }
            }
            // Replaces the adapter set just above with a wrapper that adds a retry footer; the
            // click handler still works because the wrapper holds the same paging adapter
            // instance.
            recyclerView.adapter = trackSubjectPagingAdapter.withLoadStateFooter(
                RetryLoadStateAdapter { trackSubjectPagingAdapter.retry() }
            )
        }

        // The first load passes 0, matching the popular button that is marked selected below.
        streamJob = lifecycleScope.launch {
            pundaRepository.getTracksByTag(pundaTag?.id ?: 0, 0)
                .cachedIn(this)
                .collect {
                    trackSubjectPagingAdapter.submitData(it)
                }
        }
        // The scroll fires once per change of the refresh state, and only when it becomes
        // NotLoading. For example, after switching buttons, the new list opens at position 0 once
        // its first page arrives.
        lifecycleScope.launch {
            trackSubjectPagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.recyclerView.scrollToPosition(0) }
        }

        // Only the source refresh drives the dialog, so loading further pages never shows it.
        trackSubjectPagingAdapter.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.Loading) showLoadingDialog() else dismissLoadingDialog()
        }

        binding.apply {
            popularButton.isSelected = true
            popularButton.setOnClickListener { onPopularClicked() }
            latestButton.setOnClickListener { onLatestClicked() }
        }
    }

    private fun onPopularClicked() {
        binding.apply {
            recyclerView.visibility = View.VISIBLE

            popularButton.isSelected = true
            latestButton.isSelected = false
        }

        streamJob?.cancel()
        streamJob = lifecycleScope.launch {
            loadPopularTracks()
        }
    }

    private fun onLatestClicked() {
        binding.apply {
            recyclerView.visibility = View.VISIBLE

            popularButton.isSelected = false
            latestButton.isSelected = true
        }

        streamJob?.cancel()
        streamJob = lifecycleScope.launch {
            loadLatestTracks()
        }
    }

    private suspend fun loadPopularTracks() {
        // Submitting an empty list first clears the old tracks while the new query loads.
        trackSubjectPagingAdapter.submitData(PagingData.empty())
        // Scopes cachedIn to this job, so cancelling streamJob also drops the cached pages.
        coroutineScope {
            pundaRepository.getTracksByTag(pundaTag?.id ?: 0, 0)
                .cachedIn(this)
                .collect {
                    trackSubjectPagingAdapter.submitData(it)
                }
        }
    }

    private suspend fun loadLatestTracks() {
        trackSubjectPagingAdapter.submitData(PagingData.empty())
        coroutineScope {
            // Identical to loadPopularTracks except for the second argument, 1.
            pundaRepository.getTracksByTag(pundaTag?.id ?: 0, 1)
                .cachedIn(this)
                .collect {
                    trackSubjectPagingAdapter.submitData(it)
                }
        }
    }

    companion object {
        private const val defaultPage = 0
    }
}
