/*
 * Base fragment for a detail screen that shows a list of items, including comments, in a
 * RecyclerView with swipe-to-refresh. onViewCreated reads the "eventType" argument, builds a
 * DetailAdapter from the current restoring flag, and attaches an ItemInsertObserver, a retry
 * footer and spacing. A load-state listener keeps refreshPending up to date and stops the refresh
 * spinner, and onRefresh uses both refreshPending and the view model's loading flag to decide
 * whether to refresh. The host activity must be a DetailFeedActivity, because it is cast three
 * times to fill the adapter's callbacks.
 */
package com.tortario.community.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseViewModelFragment
import com.tortario.community.model.Comment
import com.tortario.community.view.activity.DetailFeedActivity
import com.tortario.community.viewModel.DetailViewModel
import databinding.DetailFragmentBinding
import decoration.SpaceItemDecoration
import di.FirebaseTrackerEntryPoint
import feed.DetailAdapter
import feed.RetryLoadStateAdapter
import injection.EntryPointLookup
import m6.n_2
import tracking.FirebaseTracker
import com.tortario.qanda.schoolexam.omr.dpToPx

abstract class DetailBaseFragment<Binding : DetailFragmentBinding, VM : DetailViewModel>(
    layoutId: Int
) : BaseViewModelFragment<Binding, VM>(layoutId),
    SwipeRefreshLayout.OnRefreshListener {
    private var adapter: DetailAdapter? = null
    /**
     * Read when the adapter is built and again on every insert by ItemInsertObserver, so
     * setRestoring must run before onViewCreated to affect the adapter.
     */
    private var restoring: Boolean = false
    private var eventType: Int = 0
    /**
     * Recomputed on every load-state callback and used by onRefresh to skip refreshes.
     */
    private var refreshPending: Boolean = false

    /**
     * Lazy, so requireContext runs only on first use; using it before the fragment is attached
     * throws.
     */
    val firebaseTracker: FirebaseTracker by lazy {
        val applicationContext = requireContext().applicationContext
        EntryPointLookup.get(
            applicationContext,
            FirebaseTrackerEntryPoint::class.java
        ).firebaseTracker()
    }

    fun getEventType() = eventType
    fun getAdapter() = adapter
    fun getRestoring() = restoring

    fun scrollToComment(targetId: String, force: Boolean) {
        val recyclerView = binding.recyclerView

        // Item types 1 and 2 carry a Comment payload; -1 when nothing matches
        val index = adapter?.snapshot()?.indexOfFirst {
            it?.type == 1 && (it.data as Comment).commentId == targetId
                    || it?.type == 2 && (it.data as Comment).commentId == targetId
        }

        // Null only when there is no adapter; a -1 result still gets here and scrollToIndex
        // ignores it.
        if (index != null) {
            if (force) {
                adapter?.highlightItem(index)
            }

            // Posting waits until the current layout pass is done before scrolling.
            recyclerView.post { scrollToIndex(index, this@DetailBaseFragment) }
        }
    }

    fun refreshAdapter() {
        // Puts back the animator that onViewCreated turned off, so refreshed items animate.
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        adapter?.n()
    }

    fun setRestoring(status: Boolean) {
        this.restoring = status
    }

    fun setAdapter(a: DetailAdapter?) {
        adapter = a
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    companion object {
        fun setRefreshPending(fragment: DetailBaseFragment<*, *>, status: Boolean) {
            fragment.refreshPending = status
        }

        fun scrollToIndex(
            index: Int,
            fragment: DetailBaseFragment<*, *>
        ) {
            if (index != RecyclerView.NO_POSITION) {
                // The cast assumes a LinearLayoutManager; offset 0 puts the item at the top edge.
                val layoutManager = fragment.binding.recyclerView.layoutManager
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    index,
                    0
                )
            }
        }
    }

    abstract fun onFirstItemInserted()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // getInt gives 0 when the key is missing.
        eventType = requireArguments().getInt("eventType")

        val recyclerView = binding.recyclerView

        adapter = DetailAdapter(
            viewModel,
            this,
            requireActivity() as DetailFeedActivity,
            requireActivity() as DetailFeedActivity,
            requireActivity() as DetailFeedActivity,
            restoring,
            firebaseTracker
        ).also {
            it.registerAdapterDataObserver(
                ItemInsertObserver(recyclerView, this)
            )
        }

        // With no animator, the first items appear without animation until refreshAdapter sets
        // one.
        recyclerView.itemAnimator = null

        recyclerView.adapter = adapter?.t(
            RetryLoadStateAdapter { adapter?.p() })

        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                spaceHeight = 0,
                footerHeight = 40.dpToPx()
            )
        )

        adapter?.k {
            // True only while the latest state is n_2.b_2, so a state change clears it.
            setRefreshPending(this, it.d().g() is n_2.b_2)

            if (it.d().g() is n_2.c_2
                || it.d().g() is n_2.a_2
            ) {
                // For these two states the spinner is stopped; for n_2.b_2 it keeps running.
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun onRefresh() {
        // For example, a pull during a load leaves the spinner to be stopped by the listener.
        if (!viewModel.isLoading && !refreshPending) {
            refreshAdapter()
        }
    }
}
