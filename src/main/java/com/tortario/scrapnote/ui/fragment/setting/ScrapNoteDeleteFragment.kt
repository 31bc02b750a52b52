/*
 * Shows the user's notes as a paged grid, lets them multi-select notes, and deletes the chosen
 * ones after a confirmation dialog. The adapter is created and attached first, then a
 * SelectionTracker is built on it. An observer keeps the delete button's state and label in step
 * with the selection and copies every change into the view model's selectedNoteIds. After that,
 * any ids already in selectedNoteIds are selected again, so a recreated view shows the earlier
 * choice. Paged data is then collected from the view model, keeping only NORMAL cover items.
 */
package com.tortario.scrapnote.ui.fragment.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteDeleteBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteListAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteLoadStateAdapter
import com.tortario.scrapnote.ui.adapter.SimpleDetailsLookUp
import com.tortario.scrapnote.ui.adapter.SimpleKeyProvider
import com.tortario.scrapnote.ui.widget.ScrapNoteGridDecoration
import com.tortario.scrapnote.util.computeSpanCount
import kotlinx.coroutines.CancellationException
import timber.log.Timber

class ScrapNoteDeleteFragment :
    BaseSettingFragment<FragScrapNoteDeleteBinding>(FragScrapNoteDeleteBinding::inflate) {

    private var scrapNoteAdapter: ScrapNoteListAdapter? = null

    /**
     * Only the positive button starts the deletion; the negative button just closes the dialog.
     */
    fun showDeleteConfirmDialog(noteIds: ArrayList<Long>) {
        MaterialAlertDialogBuilder(binding.button.context)
            .setTitle(R.string.dialog_delete_title)
            .setMessage(R.string.dialog_delete_message)
            .setPositiveButton(R.string.delete) { _, _ -> submitDelete(noteIds) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Deletes the chosen notes; the result comes back through the view model's note actions.
     */
    private fun submitDelete(noteIds: ArrayList<Long>) {
        // The view model gets the fragment's tracker before deleteNotes is called, so that call
        // can use it.
        noteSettingViewModel.firebaseTracker = tracker
        noteSettingViewModel.deleteNotes(noteIds)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter reference is cleared so it does not outlive the view; later callbacks reach
        // it through safe calls and then do nothing.
        scrapNoteAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The column count needs the measured width, so the layout manager and spacing decoration
        // are set once the recycler is about to draw.
        binding.recycler.doOnPreDraw {
            // Column count depends on the measured content width
            val column = computeSpanCount(it.width - it.paddingEnd - it.paddingStart, context)
            binding.recycler.layoutManager = GridLayoutManager(context, column)
            binding.recycler.addItemDecoration(
                ScrapNoteGridDecoration(dipIntToPx(16).toInt(), column)
            )
        }

        scrapNoteAdapter = ScrapNoteListAdapter(
            object : ScrapNoteListAdapter.EventListener {
                override fun onCoverClick(coverItem: CoverItem) {
                    // A click toggles nothing itself; it selects the note's id, falling back to 0
                    // when the item has no note.
                    scrapNoteAdapter?.selectionFilter?.select(coverItem.note?.id ?: 0L)
                }
            },
            tracker
        ).apply {
            addLoadStateListener { loadStates ->
                if (loadStates.refresh is LoadState.Error && scrapNoteAdapter?.itemCount == 0) {
                    Toast.makeText(requireContext(), R.string.error_http_500, Toast.LENGTH_SHORT)
                        .show()
                }
                // The shimmer is hidden only when loading finished with at least one item; an
                // empty result leaves it showing.
                if (loadStates.refresh is LoadState.NotLoading && (scrapNoteAdapter?.itemCount
                        ?: 0) > 0
                ) {
                    showShimmer(false)
                }
                // Records whether appending has reached the end of pagination.
                noteSettingViewModel.loaded = loadStates.append.endOfPaginationReached
            }
        }
        binding.recycler.adapter = scrapNoteAdapter?.withLoadStateFooter(
            footer = ScrapNoteLoadStateAdapter { scrapNoteAdapter?.retry() }
        )
        scrapNoteAdapter?.apply {
            val keyProvider = SimpleKeyProvider(this)

            // Keys are note ids stored as Longs, and any item may be selected.
            selectionFilter = SelectionTracker.Builder(
                "scrapNoteDelete",
                binding.recycler,
                keyProvider,
                SimpleDetailsLookUp(binding.recycler, true),
                StorageStrategy.createLongStorage()
            )
                .withSelectionPredicate(SelectionPredicates.createSelectAnything())
                .build()
        }
        scrapNoteAdapter?.selectionFilter?.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onItemStateChanged(key: Long, selected: Boolean) {
                // The button is enabled only while at least one note is selected; with 3 selected,
                // its label is the choice string formatted with 3.
                binding.button.isEnabled = (scrapNoteAdapter?.selectionFilter?.selection?.size()
                    ?: 0) > 0
                binding.button.text = if (binding.button.isEnabled) {
                    val size = scrapNoteAdapter?.selectionFilter?.selection?.size() ?: 0
                    String.format(
                        getString(
                            R.string.scrapnote_delete_note_choice
                        ),
                        size
                    )
                } else {
                    getText(R.string.delete)
                }

                // The view model's set mirrors the tracker so the selection can be restored when
                // the view is rebuilt.
                if (selected) noteSettingViewModel.selectedNoteIds.add(key)
                else noteSettingViewModel.selectedNoteIds.remove(key)
            }
        })
        binding.button.text = getText(R.string.delete)
        binding.button.setOnClickListener {
            val selection = scrapNoteAdapter?.selectionFilter?.selection
            // The selection is copied into an ArrayList before it is passed to the dialog.
            if (selection != null) showDeleteConfirmDialog(ArrayList(selection.toMutableList()))
        }
        // This runs after the observer is registered, so each restored selection also updates the
        // button.
        noteSettingViewModel.selectedNoteIds.forEach { id ->
            scrapNoteAdapter?.selectionFilter?.select(id)
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            try {
                showShimmer(true)
                // Each page is filtered so that only NORMAL items reach the adapter.
                noteSettingViewModel.pagedNotes.collect {
                    scrapNoteAdapter?.submitData(
                        it.filter { coverItem ->
                            coverItem.type == CoverItemType.NORMAL
                        }
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is ignored
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.error_http_500, Toast.LENGTH_SHORT)
                    .show()
                Timber.d(e)
            }
        }

        observeSubmitEvent()
        // Logs a view event for this delete page.
        tracker.logEventPairs("view", "object" to "review_note_note_delete_page")
    }
}
