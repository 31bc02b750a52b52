/*
 * Shows a settings screen listing scrap note covers as a paged grid. Each time the view is
 * created, it resets the shared view-model selection state, collects paged notes into the adapter,
 * and sizes the grid columns once the recycler's width is known. Tapping a cover opens the
 * add/modify screen. A fragment result whose flag is true refreshes the list.
 */
package com.tortario.scrapnote.ui.fragment.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteSettingBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteListAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteLoadStateAdapter
import com.tortario.scrapnote.ui.widget.ScrapNoteGridDecoration
import com.tortario.scrapnote.util.computeSpanCount
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger

class ScrapNoteSettingFragment : BaseSettingFragment<FragScrapNoteSettingBinding>
(FragScrapNoteSettingBinding::inflate) {

    /**
     * Created in onViewCreated and set to null in onDestroyView, so the fragment does not hold the
     * adapter after its view is gone.
     */
    private var adapter: ScrapNoteListAdapter? = null

    /**
     * The paged-notes collection started in onViewCreated, kept so it can be cancelled when the
     * view is destroyed.
     */
    private var job: Job? = null

    override fun onDestroyView() {
        // Stops the paging collection before the base class tears down the view, so no further
        // submitData calls reach the adapter.
        job?.cancel()
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the cache, the selection and the cover list held by the view model, so nothing
        // from a previous view carries into this list.
        noteSettingViewModel.cache = null
        noteSettingViewModel.selectedNoteIds.clear()
        noteSettingViewModel.coverList = null

        setHasOptionsMenu(true)

        // The width is only known after layout, so the span count is computed once, just before
        // the first draw, from the width minus the horizontal padding.
        binding.recycler.doOnPreDraw {
            val spanCount =
                computeSpanCount(
                    it.width - it.paddingEnd - it.paddingStart, context
                )

            binding.recycler.layoutManager = GridLayoutManager(context, spanCount)

            // The decoration gets the same span count as the layout manager, so its 16dp spacing,
            // converted to pixels, lines up with the columns.
            binding.recycler.addItemDecoration(
                ScrapNoteGridDecoration(dipIntToPx(16).toInt(), spanCount)
            )
        }

        adapter = ScrapNoteListAdapter(
            object : ScrapNoteListAdapter.EventListener {
                override fun onCoverClick(coverItem: CoverItem) {
                    val navController = findNavController()
                    // Navigates only while the current destination is still noteSettingFragment,
                    // so a repeated tap after navigation has begun does nothing.
                    if (navController.currentDestination?.id == R.id.noteSettingFragment) {
                        // The note may be null; then an empty title and 0L for both the cover id
                        // and the note id are passed, with the item's type.
                        val note = coverItem.note
                        navController.navigate(
                            ScrapNoteSettingFragmentDirections
                                .actionScrapNoteSettingFragmentToScrapNoteAddModifyFragment(
                                    title = note?.title.orEmpty(),
                                    coverId = note?.noteCover?.id ?: 0L,
                                    noteId = note?.id ?: 0L,
                                    coverItemType = coverItem.type
                                )
                        )
                    }
                }
            },
            tracker
        )
            .apply {
                addLoadStateListener { loadState ->
                    if (loadState.refresh is LoadState.Error) {
                        // An error toast appears only when the refresh fails and no items are
                        // shown; a failure over existing items stays silent.
                        if (this@ScrapNoteSettingFragment.adapter?.itemCount == 0) {
                            Toast.makeText(requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show()
                        }
                    }

                    if (loadState.refresh is LoadState.NotLoading) {
                        if ((this@ScrapNoteSettingFragment.adapter?.itemCount ?: 0) > 0) {
                            // The shimmer is hidden only when the refresh has finished and at
                            // least one item is present.
                            showShimmer(false)
                        }
                    }

                    // Mirrors whether appending has reached the end of pagination.
                    noteSettingViewModel.loaded = loadState.append.endOfPaginationReached
                }
            }
        // Wraps the adapter with a load-state footer whose retry action retries the paging
        // adapter.
        binding.recycler.adapter = adapter
            ?.withLoadStateFooter(
                ScrapNoteLoadStateAdapter {
                    adapter?.retry()
                }
            )

        job = viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The shimmer is shown before collecting starts; collect suspends until the job is
                // cancelled.
                showShimmer(true)
                noteSettingViewModel.pagedNotes.collect { pagingData ->
                    adapter?.submitData(pagingData)
                }
            } catch(e: CancellationException) {
                // To be ignored
            } catch (e: Exception) {
                // Any other failure ends the collection, shows the generic error and is logged.
                Toast.makeText(requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show()
                Logger.d(e)
            }
        }

        setFragmentResultListener(requestKey) { _, bundle ->
            if (bundle.getBoolean(resultKey)) {
                // Runs only when the result bundle holds true under resultKey; a missing key reads
                // as false and nothing happens.
                adapter?.refresh()
            }
        }
    }
}
