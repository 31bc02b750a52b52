/*
 * Shows two track lists: a horizontal list of tracks whose ids come from the local solve-status
 * DAO, reloaded on every resume, and a vertical paged list of solved tracks from PundaRepository.
 * The paged list is fed by one coroutine held in streamJob, and the sort, filter and toggle
 * listeners cancel that coroutine and start a new one with query argument 1, 2 or 0. A load-state
 * callback drives the empty layout, the paged list's visibility and the loading dialog.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.base.view.RetryFooterAdapter
import app.common.qanda.databinding.ActvPundaTrackListSolvedBinding

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.punda.view.today.TrackPagingAdapter
import com.tortario.qanda.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import j1.b0.f
import j1.b0.h0
import j1.b0.r
import j1.e0.c.o
import j1.n.g

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

import javax.inject.Inject

class PundaSolvedTrackListActivity : BaseActivityV3() {

    lateinit var binding: ActvPundaTrackListSolvedBinding

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Filled only in onResume, with the tracks fetched for the ids stored in
     * trackQuestionSolveStatusDao.
     */
    private lateinit var unsolvedTrackListAdpater: TrackListAdapter

    lateinit var solvedTrackListAdpater: TrackPagingAdapter

    /**
     * Holds the coroutine currently feeding submitData, so each listener can cancel it before
     * starting another and only one repository flow reaches the adapter at a time; the load-state
     * collection launched in onCreate is not stored here and keeps running.
     */
    private var streamJob: Job? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title)
            .text = getString(R.string.punda_solved_track_list_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view reference below goes through binding, so it must be assigned before the
        // adapters and listeners are set up.
        binding = g.e(this, R.layout.actv_punda_track_list_solved)
        setupToolbar(findViewById(R.id.toolbar))
        unsolvedTrackListAdpater = TrackListAdapter(
            this, null, TrackListAdapter.TrackListType.HORIZONTAL
        ).also {
            it.setRecyclerView(binding.recvUnsolvedTrack)
        }
        unsolvedTrackListAdpater.setOnTrackClickListener { }
        solvedTrackListAdpater = TrackPagingAdapter(
            TrackPagingAdapter.TrackListType.VERTICAL,
            PundaSolvedTrackListActivity.DIFF_CALLBACK
        ).also {
            it.setOnItemClickListener { }
            it.attachRecyclerView(binding.recvSolvedTrack)
        }
        binding.recvUnsolvedTrack.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recvUnsolvedTrack.adapter = unsolvedTrackListAdpater
        // The toggle starts selected, matching the query 0 that onCreate loads first.
        binding.tvToggleUnsolved.isSelected = true
        binding.tvToggleUnsolved.setOnClickListener(ToggleClickListener())
        binding.ivSort.setOnClickListener(SortClickListener())
        binding.ivFilter.setOnClickListener(FilterClickListener())
        binding.emptyContainer.tvRetry.setOnClickListener(EmptyRetryClickListener())
        // The RecyclerView is given the value returned by h rather than the paging adapter itself;
        // the footer's callback calls d on the paging adapter, the same call the empty-state retry
        // button makes.
        binding.recvSolvedTrack.adapter =
            solvedTrackListAdpater.h(RetryFooterAdapter { solvedTrackListAdpater.d() })

        // Passing the launched coroutine to cachedIn ties the cached pages to streamJob, so
        // cancelling streamJob also drops that cache.
        streamJob = lifecycleScope.launch {
            // cachedIn keeps the loaded pages for as long as this collection runs.
            // Argument 0 is the default query, also used by the toggle.
            pundaRepository.getTrackSolvedList(0).cachedIn(this).collect {
                solvedTrackListAdpater.submitData(it)
            }
        }

        // Scroll back to the top once a refresh has finished
        lifecycleScope.launch {
            solvedTrackListAdpater.loadStateFlow.distinctUntilChangedBy { it.a }
                .filter { it.a is r.c }
                .collect {
                    binding.recvSolvedTrack.scrollToPosition(0)
                }
        }

        // The empty layout shows only when state.a is r.c and the adapter holds zero items, so a
        // non-empty list never shows it. The RecyclerView is visible only while state.d.c_3 is
        // r.c, and the loading dialog stays up while state.d.c_3 is r.b_2.
        solvedTrackListAdpater.c { state: f ->
            val isListEmpty = state.a is r.c &&
                    solvedTrackListAdpater.itemCount == 0
            binding.emptyContainer.emptyLayout.isVisible = isListEmpty
            binding.recvSolvedTrack.isVisible = state.d.c_3 is r.c

            if (state.d.c_3 is r.b_2) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The DAO ids are emitted one by one, and getTrack is called for
        // each on the io scheduler. toList gathers all tracks into one list before switching back
        // to the main thread, so a single failing getTrack sends the chain to onError, where it is
        // only logged and the horizontal section keeps its previous state.
        subscribeSingle(
            Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                .flatMap { Observable.fromIterable(pundaRepository.trackQuestionSolveStatusDao.getAllTrackQuestionSolveStatusIds()) }
                .observeOn(Schedulers.io())
                .flatMap { id -> pundaRepository.pundaTrackAPI.getTrack(id.toInt()) }.toList()
                .observeOn(AndroidSchedulers.mainThread()), onSuccess = { response: List<PundaTrack> ->
                if (response.isNotEmpty()) {
                    binding.clUnsolved.visibility = View.VISIBLE
                    unsolvedTrackListAdpater.setItems(response)
                    dismissLoadingDialog()
                } else {
                    // With zero ids, or zero tracks returned, the whole unsolved section is hidden
                    // rather than shown empty.
                    binding.clUnsolved.visibility = View.GONE
                }
            }, onError = {
                Timber.e(it)
            }
        )
    }

    internal inner class SortClickListener :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Clickable is restored on the last line of this same call, because launchWhenResumed
            // returns without waiting for the collection.
            view.isClickable = false
            streamJob?.cancel()
            // launchWhenResumed pauses the collection while the activity is not resumed.
            // submitData is called once with h0.c.a() before query 1 is collected.
            streamJob = lifecycleScope.launchWhenResumed {
                solvedTrackListAdpater.submitData(h0.c.a())
                pundaRepository.getTrackSolvedList(1).cachedIn(this).collect {
                    solvedTrackListAdpater.submitData(it)
                }
            }
            view.isClickable = true
        }
    }

    internal inner class FilterClickListener :
        View.OnClickListener {
        override fun onClick(view: View) {
            view.isClickable = false
            streamJob?.cancel()
            streamJob = lifecycleScope.launchWhenResumed {
                solvedTrackListAdpater.submitData(h0.c.a())
                // Same flow as the sort listener, but with query argument 2.
                pundaRepository.getTrackSolvedList(2).cachedIn(this).collect {
                    solvedTrackListAdpater.submitData(it)
                }
            }
            view.isClickable = true
        }
    }

    internal inner class EmptyRetryClickListener :
        View.OnClickListener {
        override fun onClick(view: View) {
            view.isClickable = false
            // Same call as the retry footer's callback.
            solvedTrackListAdpater.d()
            view.isClickable = true
        }
    }

    internal inner class ToggleClickListener :
        View.OnClickListener {
        /**
         * Reloads query 0 like onCreate, but does not change the toggle's selected state or its
         * clickable flag.
         */
        override fun onClick(view: View) {
            streamJob?.cancel()
            streamJob = lifecycleScope.launchWhenResumed {
                solvedTrackListAdpater.submitData(h0.c.a())
                pundaRepository.getTrackSolvedList(0).cachedIn(this).collect {
                    solvedTrackListAdpater.submitData(it)
                }
            }
        }
    }

    companion object {
        /**
         * a compares whole tracks with ==, while b compares only id, so a track whose id is
         * unchanged but whose other fields changed passes b and fails a.
         */
        val DIFF_CALLBACK: o.e<PundaTrack> = object : o.e<PundaTrack>() {
            override fun a(
                oldItem: PundaTrack,
                newItem: PundaTrack
            ): Boolean {
                return oldItem == newItem
            }

            override fun b(
                oldItem: PundaTrack,
                newItem: PundaTrack
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
