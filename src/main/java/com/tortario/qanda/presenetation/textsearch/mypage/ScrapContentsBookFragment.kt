/*
 * Shows a paged list of scrapped books by collecting the view model's paging data into a book
 * adapter that has a retry footer, and opens a book or channel screen when an item is tapped.
 * Load-state updates decide whether the list, the empty-state views or the error view is visible,
 * and each finished refresh scrolls the list back to the top. The adapter exists only between
 * onViewCreated and onDestroyView, so every use of it goes through a safe call.
 */
package com.tortario.qanda.presenetation.textsearch.mypage

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.core.base.fragment.BaseBindingFragment
import app.core.base.paging.RetryLoadStateAdapter
import app.core.main.databinding.FragScrapContentsBinding
import app.core.main.presentation.search.scrap.ConceptBookAdapter
import app.core.main.presentation.search.scrap.DebouncedClickListener
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity
import com.tortario.qanda.presenetation.textsearch.kiribook.KiriBookActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ScrapContentsBookFragment : BaseBindingFragment<FragScrapContentsBinding>(FragScrapContentsBinding::inflate) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Must be assigned before onViewCreated runs; otherwise the collect below throws when it first
     * reads this property.
     */
    lateinit var viewModel: ScrapContentViewModel

    var adapter: ConceptBookAdapter? = null

    override fun onDestroyView() {
        // Dropping the adapter before super means the fragment holds no adapter tied to a
        // destroyed view.
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ConceptBookAdapter(
            origin = "concept_book",
            onItemClick = {
                startActivity(
                    KiriBookActivity.createIntent(
                        requireContext(),
                        it.id,
                        "scrapped_book",
                        HashMap()
                    )
                )
            },
            setScrapStateChangedListener = {},
            putChannelChannelItemViewClickedEvent = {
                it?.let {
                    // Opens the channel screen only when the clicked channel is non-null; a null
                    // channel does nothing.
                    startActivity(
                        ChannelInfoActivity.createIntent(
                            requireContext(),
                            it.id,
                            it.name,
                            "scrapped_book",
                            HashMap()
                        )
                    )
                }
            },
            putChannelChannelBookViewClickedEvent = {
            }
        )
        binding.apply {
            // The RecyclerView gets the combined adapter from withLoadStateFooter, and the
            // footer's retry re-requests the pages that failed to load.
            rvList.adapter = adapter?.withLoadStateFooter(RetryLoadStateAdapter { adapter?.retry() })
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycle scope, so it stops when the view is
            // destroyed.
            viewModel.pagedBooks.collect {
                adapter?.submitData(it)
            }
        }

        // Scroll back to the top each time a refresh has finished loading.
        viewLifecycleOwner.lifecycleScope.launch {
            // Comparing only refresh means append or prepend changes do not trigger this. The
            // filter then lets one scroll through per finished refresh, for example on a change
            // from Loading to NotLoading.
            adapter?.loadStateFlow?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }
                ?.collect {
                    binding.rvList.scrollToPosition(DEFAULT_VALUE)
                }
        }

        adapter?.addLoadStateListener { loadStates ->
            binding.apply {
                // A single remaining item means the list has no scrapped books.
                llNoResult.isVisible =
                    loadStates.refresh is LoadState.NotLoading && adapter?.itemCount == 1
                tvNoResult.isVisible =
                    loadStates.refresh is LoadState.NotLoading && adapter?.itemCount == 1
                tvNoResult.text = "\uc9c0\uae08 \uac1c\ub150\uc11c\ub97c \uc77d\uc5b4\ubcf4\uc138\uc694."
                // This is the inverse of the empty-state condition, so the list is hidden exactly
                // when the no-result views are shown.
                rvList.isVisible =
                    !(loadStates.refresh is LoadState.NotLoading && adapter?.itemCount == 1)

                // Only append failures from the source show the error view; any other state hides
                // it, including refresh errors.
                if (loadStates.source.append is LoadState.Error) showErrorView() else hideErrorView()
            }
        }

        // Clicks are ignored for 2 seconds after the last accepted one.
        val lastClickTime = Ref.LongRef()
        binding.btMoveConcept.setOnClickListener(
            DebouncedClickListener(lastClickTime, 2000L, this)
        )
    }
}
