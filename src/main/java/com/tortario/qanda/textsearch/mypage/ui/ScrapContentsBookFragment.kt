/*
 * Shows a paged list of scrapped concept-book items, opening a book screen or a channel screen
 * when an item or its channel is tapped. The view model's paging flow feeds a paging adapter
 * created in onViewCreated. The list footer and the error view's retry button both call refresh on
 * that same adapter. A load-state listener switches between the progress, error, empty and list
 * views, and each finished refresh scrolls the list back to the top. The adapter is held only
 * between onViewCreated and onDestroyView.
 */
package com.tortario.qanda.textsearch.mypage.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragScrapContentsBinding
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

@AndroidEntryPoint(BaseFragment::class)
class ScrapContentsBookFragment :
    Hilt_ScrapContentsBookFragment<FragScrapContentsBinding>(FragScrapContentsBinding::inflate) {

    private val viewModel by viewModels<ScrapContentViewModel>()

    /**
     * Nullable so it can be dropped with the view; every later use goes through a safe call, so a
     * late callback does nothing once it is null.
     */
    private var pagingAdapter: ScrapContentsPagingAdapter? = null

    override fun onDestroyView() {
        // Cleared before the base teardown so the adapter is not kept past the view it was built
        // for.
        pagingAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagingAdapter = ScrapContentsPagingAdapter(
            type = "concept_book",
            bookClickListener = {
                startActivity(
                    KiriBookActivity.createIntent(
                        requireContext(),
                        it.id,
                        "scrapped_book",
                        hashMapOf(),
                    ),
                )
            },
            videoClickListener = {

            },
            clickChannelListener = {
                if (it != null) {
                    // Reached only for a non-null channel; a tap without one is ignored.
                    startActivity(
                        ChannelInfoActivity.createIntent(
                            requireContext(),
                            it.id,
                            it.name,
                            fromScreen = "scrapped_book",
                            extras = hashMapOf()
                        )
                    )
                }
            },
        ).also { adapter ->
            binding.rvList.adapter = adapter.withLoadStateFooter(
                PagingLoadStateAdapter {
                    // The footer's retry reloads the list through the adapter field.
                    pagingAdapter?.refresh()
                },
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so submitting stops when the view is
            // destroyed.
            viewModel.pagingDataSecond.collect {
                pagingAdapter?.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Keying on refresh drops emissions where only the append or prepend state changed.
            // The filter then keeps finished refreshes, so the jump to the top happens once per
            // refresh, not per appended page.
            pagingAdapter?.loadStateFlow?.distinctUntilChangedBy {
                it.refresh
            }?.filter {
                it.refresh is LoadState.NotLoading
            }?.collect {
                binding.rvList.scrollToPosition(defaultPosition)
            }

        }
        // For example, a refresh that has finished with the end reached and an itemCount of 1
        // hides the list and shows the no-result text; an itemCount of 2 keeps the list.
        pagingAdapter?.addLoadStateListener { loadState ->
            val showEmptyView = loadState.refresh is LoadState.NotLoading &&
                    pagingAdapter?.itemCount == 1 &&
                    loadState.refresh.endOfPaginationReached

            with(binding) {
                llNoResult.isVisible = showEmptyView
                tvNoResult.isVisible = showEmptyView
                tvNoResult.text = "지금 개념서를 읽어보세요."
                rvList.isGone = showEmptyView
                // Progress and error follow the source's refresh state, while the empty check uses
                // the combined refresh state.
                progress.isVisible = loadState.source.refresh is LoadState.Loading
                error.root.isVisible = loadState.source.refresh is LoadState.Error
            }
        }
        binding.error.btnRetry.throttleSingleClick {
            pagingAdapter?.refresh()
        }
    }

    companion object {
        /**
         * The top of the list, scrolled to after each finished refresh.
         */
        private const val defaultPosition = 0
    }

}
