/*
 * Shows the user's own tracks in a vertically scrolling paged list, with a retry footer and
 * tap-to-open for each track. onCreate sets up the binding and toolbar and wires the paging
 * adapter into the RecyclerView. It then starts two coroutines in lifecycleScope: one feeds the
 * repository stream into the adapter, and the other scrolls to the top on selected load-state
 * changes. A load-state listener shows or hides the loading dialog.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.view.PagingLoadStateAdapter
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvPundaMyTrackListBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity

import j1.b0.r

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class PundaMyOwnTrackListActivity : BaseActivityV3() {

    companion object {
        const val defaultIndex = 0
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * NONE skips locking because the binding is first read in onCreate, on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvPundaMyTrackListBinding.inflate(layoutInflater)
    }

    private val trackPagingAdapter by lazy {
        TrackPagingAdapter(TrackPagingAdapter.TrackListType.VERTICAL, TrackComparator())

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar)

        val linearLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        trackPagingAdapter.attachRecyclerView(binding.recyclerView)
        trackPagingAdapter.setOnTrackClickListener {
            startActivity(ViewTrackActivity.createIntent(this, it))
        }

        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            // The RecyclerView gets the combined adapter with the footer, not trackPagingAdapter
            // itself; the footer's retry forwards to the paging adapter.
            adapter = trackPagingAdapter.withLoadStateFooter(
                PagingLoadStateAdapter(
                trackPagingAdapter::retry
            ))
        }

        // View에서 load 호출하여 flow 시작
        lifecycleScope.launch {
            // cachedIn keeps the loaded pages tied to the activity's lifecycle scope, and collect
            // stays suspended for the activity's lifetime.
            pundaRepository.getOwnTrackStream()
                .cachedIn(lifecycleScope)
                .collect { pagingData ->
                    trackPagingAdapter.submitData(pagingData)
                }
        }

        lifecycleScope.launch {
            trackPagingAdapter.loadStateFlow
                .distinctUntilChangedBy {
                    // Passes an emission only when its a value differs from the previous one, so
                    // repeated states don't cause repeated scrolls.
                    it.a
                }
                .filter {
                    it.a is r.c
                }
                .collect {
                    // Scrolling runs only after a changed a value that is also an r.c instance.
                    binding.recyclerView.scrollToPosition(defaultIndex)
                }
        }

        // Runs on every load-state update, so each update either shows or dismisses the dialog.
        trackPagingAdapter.addLoadStateListener { loadStates ->
            if (loadStates.d.c_3 is r.b_2){
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.title = getString(R.string.punda_my_own_track_list_activity)
    }
}
