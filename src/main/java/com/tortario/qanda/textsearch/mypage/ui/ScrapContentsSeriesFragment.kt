/*
 * Shows the user's scrapped series in a three-column paging grid, with a count header on top and a
 * retry footer below. initView wraps the paging adapter with a load-state footer and inserts the
 * header at index 0 of the resulting concat adapter. It then collects paging data and the series
 * count from the view model. It also scrolls to the top after each finished refresh and shows a
 * progress dialog while the source refreshes.
 */
package com.tortario.qanda.textsearch.mypage.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.FragmentScrapContentSeriesBinding
import com.tortario.qanda.homeTab.ui.SeriesActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@AndroidEntryPoint(BaseFragment::class)
class ScrapContentsSeriesFragment :
    Hilt_ScrapContentsSeriesFragment<FragmentScrapContentSeriesBinding>(FragmentScrapContentSeriesBinding::inflate) {

    /**
     * Nullable so it can be released in onDestroyView; the lambdas below reach it through safe
     * calls and do nothing once it is null.
     */
    private var pagingAdapter: ScrapContentsSeriesAdapter? = null
    private var seriesHeaderAdapter: SeriesHeaderAdapter? = null
    private val viewModel by viewModels<ScrapContentViewModel>()

    override fun onDestroyView() {
        pagingAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // A tap opens the series screen with the item's id, "scrapped_series" as the source label
        // and no extra parameters.
        pagingAdapter = ScrapContentsSeriesAdapter(
            onItemClick = { series ->
                startActivity(SeriesActivity.createIntent(requireActivity(), series.id, "scrapped_series", hashMapOf()))
            }
        )

        val layoutManager = GridLayoutManager(requireContext(), 3)
        // The header row spans all three columns
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 is the header, because it is added first in the concat adapter below;
                // every other cell takes one of the three columns.
                return if (position == 0) 3 else 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager

        // Converts 11 dp to pixels: at density 2.75 this is 30.25, rounded to 30.
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(3, (11f * resources.displayMetrics.density).roundToInt(), false)
        )

        binding.recyclerView.adapter = pagingAdapter
            ?.withLoadStateFooter(
                PagingLoadStateAdapter { pagingAdapter?.retry() }
            )?.also {
                // withLoadStateFooter returns a ConcatAdapter, so the header can be put ahead of
                // the paging items.
                seriesHeaderAdapter = SeriesHeaderAdapter("series")
                seriesHeaderAdapter?.let { header ->
                    it.addAdapter(0, header)
                }
            }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingData().collect {
                pagingAdapter?.submitData(it)
            }
        }

        viewModel.seriesCount().onEach { count ->
            seriesHeaderAdapter?.count = count
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Scroll back to the top once a refresh has finished
        viewLifecycleOwner.lifecycleScope.launch {
            // Only changes of the refresh state pass, so appends never scroll; each refresh that
            // settles to NotLoading, including the first load, jumps to the top.
            pagingAdapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }
                ?.collect { binding.recyclerView.scrollToPosition(0) }
        }

        // Only the source refresh state is checked, so append loads never show the dialog.
        pagingAdapter?.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.Loading) {
                showProgressDialog(false)
            } else {
                dismissProgressDialog()
            }
        }
    }
}
