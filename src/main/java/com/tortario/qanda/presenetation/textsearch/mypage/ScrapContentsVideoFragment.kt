/*
 * Shows the scrapped videos as a paged list fed by the view model's paging flow, and opens the
 * player or the channel screen when a video or its channel is tapped. A retry footer re-requests
 * failed page loads. Load-state changes scroll the list back to the top after each refresh, switch
 * between the list and the empty view, and show or hide the error display. The adapter lives only
 * as long as the view, so every callback reads it through a nullable reference.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.common.ui.fragment.BaseBindingFragment
import app.common.ui.paging.RetryLoadStateAdapter
import app.common.qanda.presentation.search.scrap.DebounceClickListener
import app.common.qanda.presentation.search.scrap.ScrapContentsAdapter
import com.tortario.qanda.databinding.FragScrapContentsBinding
import com.tortario.qanda.presenetation.player.PlayerActivity
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ScrapContentsVideoFragment : BaseBindingFragment<FragScrapContentsBinding>(
    FragScrapContentsBinding::inflate
) {
    /**
     * Must be assigned before onViewCreated runs, because the paging collector reads it there and
     * an unset lateinit would throw.
     */
    lateinit var viewModel: ScrapContentViewModel
    /**
     * Set to null in onDestroyView so the adapter and its click lambdas, which capture this
     * fragment, do not outlive the view.
     */
    private var adapter: ScrapContentsAdapter? = null

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvNoResult.text =
            "지금 개념 영상을 확인해보세요."

        // The scrap and remove-scrap callbacks are empty, so tapping those controls does nothing
        // here.
        adapter = ScrapContentsAdapter(
            contentType = "video",
            onClickScrap = {},
            onClickItem = { videoData ->
                startActivity(
                    PlayerActivity.newIntent(
                        requireContext(),
                        videoData.id,
                        videoData.videoUrl,
                        "scrapped_video",
                        hashMapOf()
                    )
                )
            },
            onClickChannel = { channel ->
                channel?.let {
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
            },
            onRemoveScrap = {}
        )
        // The footer's retry lambda reads the field at click time, so a click after the view is
        // destroyed finds null and does nothing.
        binding.rvList.adapter = adapter?.withLoadStateFooter(RetryLoadStateAdapter { adapter?.retry() })

        // Both collectors use the view lifecycle scope, so they stop when the view is destroyed
        // and restart on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagedBooks.collect {
                adapter?.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Keying on refresh alone means append-only changes do not reach the filter, so the
            // list scrolls to the top once per finished refresh and not on every loaded page.
            adapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }
                ?.collect {
                    binding.rvList.scrollToPosition(0)
                }
        }

        adapter?.addLoadStateListener { state ->
            var isEmpty = false
            if (state.refresh is LoadState.NotLoading) {
                // Exactly one item counts as empty. For example, a count of one after the refresh
                // completes shows the no-result views and hides the list.
                if (adapter?.itemCount == 1) {
                    isEmpty = true
                }
            }

            binding.llNoResult.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.tvNoResult.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.rvList.visibility = if (isEmpty) View.GONE else View.VISIBLE
            // Errors are read from the source refresh state, not the combined refresh state.
            if (state.source.refresh is LoadState.Error) {
                showError()
            } else {
                hideError()
            }
        }
        // Ignores repeated clicks within 2 seconds
        val lastClickTime = Ref.LongRef()
        binding.btMoveConcept.setOnClickListener(
            DebounceClickListener(lastClickTime, 2000L, this)
        )
    }
}
