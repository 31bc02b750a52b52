/*
 * Shows scrapped videos as a paged list, where tapping a video opens the player and tapping a
 * channel opens its info screen. The view model's paging flow feeds the adapter, which is wrapped
 * with a retry footer. A load-state flow scrolls back to the top after each refresh, and a
 * load-state listener switches between the list, the empty message, the spinner and the error
 * panel. The adapter lives from onViewCreated to onDestroyView, so every use of it is null-safe.
 */
package com.tortario.qanda.textsearch.mypage.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragScrapContentsBinding
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

@AndroidEntryPoint(BaseFragment::class)
class ScrapContentsVideoFragment :
    Hilt_ScrapContentsVideoFragment<FragScrapContentsBinding>(FragScrapContentsBinding::inflate) {
    companion object {
        /**
         * Adapter position scrolled to whenever a refresh settles.
         */
        const val initialPosition = 0
    }
    /**
     * Nullable so the adapter is released together with the view.
     */
    private var pagingAdapter: ScrapContentsPagingAdapter? = null
    private val viewModel by viewModels<ScrapContentViewModel>()

    override fun onDestroyView() {
        pagingAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNoResult.text = "지금 개념 영상을 확인해보세요."

        pagingAdapter = ScrapContentsPagingAdapter(
            type = "video",
            bookClickListener = { },
            videoClickListener = {
                startActivity(
                    PlayerActivity.createIntent(
                        requireContext(),
                        it.id,
                        it.title,
                        "scrapped_video",
                        hashMapOf()
                    )
                )
            },
            clickChannelListener = {
                it?.let {
                    startActivity(
                        ChannelInfoActivity.createIntent(
                            requireContext(),
                            it.id,
                            it.name,
                            "scrapped_video",
                            hashMapOf()
                        )
                    )
                }
            }
        )

        binding.rvList.adapter = pagingAdapter?.withLoadStateFooter(
            PagingLoadStateAdapter { pagingAdapter?.retry() }
        )

        // Pushes each new PagingData into the adapter from the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingDataFirst
                .collect { pagingAdapter?.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Reacts only when the refresh state changes and has settled as NotLoading. For
            // example, Loading to NotLoading scrolls to the top, while later appends leave refresh
            // unchanged and do not scroll.
            pagingAdapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }
                ?.collect { binding.rvList.scrollToPosition(initialPosition) }
        }

        // The empty state needs a finished refresh, the end of pagination and an item count of
        // exactly 1. Otherwise the list stays visible.
        pagingAdapter?.addLoadStateListener { loadState ->
            // 아이템이 1개뿐이고 더 불러올 페이지가 없으면 빈 목록으로 간주
            val isListEmpty = loadState.refresh is LoadState.NotLoading
                    && pagingAdapter?.itemCount == 1
                    && loadState.refresh.endOfPaginationReached
            binding.llNoResult.isVisible = isListEmpty
            binding.tvNoResult.isVisible = isListEmpty
            binding.rvList.isVisible = !isListEmpty
            // The spinner and error panel follow the source refresh state rather than the merged
            // state.
            binding.progress.isVisible = loadState.source.refresh is LoadState.Loading
            binding.error.root.isVisible = loadState.source.refresh is LoadState.Error
        }
        binding.error.btnRetry.throttleSingleClick { pagingAdapter?.retry() }
    }

}
