/*
 * Shows scrapped series as a paged three-column grid and opens a book or series screen when an
 * item is tapped. The adapter is built in onViewCreated and dropped in onDestroyView, and
 * viewModel must be assigned before the view is created. Pages flow from viewModel.pagedContents
 * into the adapter, whose load states drive a scroll to the top and an error view.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager

import com.tortario.baseapp.paging.PagingLoadStateAdapter
import com.tortario.baseapp.ui.BaseBindingFragment
import com.tortario.qanda.databinding.FragmentScrapContentSeriesBinding
import com.tortario.qanda.presenetation.homeTab.SeriesActivity
import com.tortario.qanda.presenetation.scrap.ScrapContentAdapter
import com.tortario.qanda.presenetation.textsearch.kiribook.KiriBookActivity

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ScrapContentsSeriesFragment :
    BaseBindingFragment<FragmentScrapContentSeriesBinding>(FragmentScrapContentSeriesBinding::inflate) {
    /**
     * Nullable so onDestroyView can release it; every use goes through ?., so calls made after
     * release do nothing.
     */
    var adapter: ScrapContentAdapter? = null
    /**
     * lateinit: if it is still unassigned when onViewCreated runs, reading pagedContents throws.
     */
    lateinit var viewModel: ScrapContentViewModel

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The second and third callbacks are empty, so those actions do nothing in this list.
        adapter = ScrapContentAdapter(
            "series",
            {
                startActivity(KiriBookActivity.createIntent(requireContext(), it.id, "scrapped_book", HashMap()))
            },
            {},
            {},
            {
                startActivity(SeriesActivity.createIntent(requireActivity(), it.id, "scrapped_series", HashMap()))
            },
        )

        binding.recv.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recv.adapter = adapter?.withLoadStateFooter(
            PagingLoadStateAdapter {
                adapter?.retry()
            },
        )

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagedContents.collect {
                adapter?.submitData(it)
            }
        }

        // Scroll back to the top whenever a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launch {
            // Keying on refresh alone means append or prepend changes cannot trigger a scroll, so
            // it fires once each time refresh becomes NotLoading.
            adapter?.loadStateFlow?.distinctUntilChangedBy { it.refresh }?.filter {
                it.refresh is LoadState.NotLoading
            }?.collect {
                binding.recv.scrollToPosition(0)
            }
        }

        adapter?.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.Error) {
                showErrorView()
            } else {
                hideErrorView()
            }
        }
    }
}
