/*
 * Shows the user's notes in a paged grid, keeps only items of type NORMAL, and lets the user pick
 * several of them for deletion. A SelectionTracker keyed by Long note id is attached to the list
 * adapter. An observer on it mirrors each change into viewModel.selectedNoteIds and updates the
 * delete button's label and enabled state. Setup order matters: the adapter must exist before the
 * tracker, and the tracker before its observer and before earlier selections are restored. The
 * delete button copies the stored ids and passes them through a confirmation dialog to
 * viewModel.deleteNote.
 */
package com.tortario.reviewnote.ui.fragment.setting

import android.content.DialogInterface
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
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteDeleteBinding
import com.tortario.reviewnote.ui.adapter.NoteLoadStateAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteListAdapter
import com.tortario.reviewnote.ui.adapter.SimpleDetailsLookUp
import com.tortario.reviewnote.ui.adapter.SimpleKeyProvider
import com.tortario.reviewnote.ui.widget.ReviewNoteGridDecoration
import com.tortario.reviewnote.util.toSpanCount
import kotlinx.coroutines.CancellationException

class ReviewNoteDeleteFragment : BaseSettingFragment<FragReviewNoteDeleteBinding>(FragReviewNoteDeleteBinding::inflate) {

    /**
     * Nulled in onDestroyView, so every callback reaches it through a safe call and does nothing
     * once the view is gone.
     */
    var adapter: ReviewNoteListAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup adapter
        binding.recycler.apply {
            // Runs just before the first draw, when the width is known; the span count is derived
            // from the width minus horizontal padding.
            doOnPreDraw {
                val recyclerView = binding.recycler

                val width = recyclerView.width - recyclerView.paddingEnd - recyclerView.paddingStart
                val span = width.toSpanCount(this@ReviewNoteDeleteFragment.context)
                recyclerView.layoutManager = GridLayoutManager(this@ReviewNoteDeleteFragment.context, span)

                // The 16dp gap is converted to pixels, and the decoration gets the same span count
                // as the layout manager so its column math matches.
                val spacing = dpToPx(16).toInt()
                recyclerView.addItemDecoration(ReviewNoteGridDecoration(spacing, span))
            }
        }

        val listener = object : ReviewNoteListAdapter.EventListener {
            override fun onCoverClick(item: CoverItem) {
                // A cover with no noteContent selects key 0L.
                adapter?.selection?.select(item.noteContent?.id ?: 0L)
            }
        }
        adapter = ReviewNoteListAdapter(listener, tracker)
        // The error toast appears only when a refresh fails with nothing loaded, so items already
        // on screen stay without a message.
        adapter?.addLoadStateListener { state ->
            if (state.refresh is LoadState.Error) {
                if (adapter?.itemCount == 0) {
                    Toast.makeText(
                        requireContext(),
                        R.string.common_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            if (state.refresh is LoadState.NotLoading) {
                // Loading is cleared once a refresh finishes, whether or not it returned items.
                setLoading(false)
            }

            // Reassigned on every load-state change, so it follows the latest append state.
            viewModel.isEditing = state.append.endOfPaginationReached
        }
        // The footer's retry action retries the failed load on this same adapter.
        binding.recycler.adapter = adapter?.withLoadStateFooter(NoteLoadStateAdapter {
            adapter?.retry()
        })

        // setup selection tracker
        adapter?.also { adapter ->
            val recyclerView = binding.recycler

            val keyProvider = SimpleKeyProvider(adapter)
            val detailLookUp = SimpleDetailsLookUp(recyclerView, enable = true)
            val storage = StorageStrategy.createLongStorage()

            // Long storage matches the Long note ids used as keys, and the predicate lets any
            // number of items be selected.
            val tracker = SelectionTracker.Builder(
                "reviewNoteDelete",
                recyclerView,
                keyProvider,
                detailLookUp,
                storage
            ).withSelectionPredicate(
                SelectionPredicates.createSelectAnything()
            ).build()
            adapter.selection = tracker
        }

        // Must run after the tracker is assigned above; otherwise selection is null and the
        // observer is never added.
        adapter?.selection?.addObserver(
            object : SelectionTracker.SelectionObserver<Long>() {
                override fun onItemStateChanged(key: Long, selected: Boolean) {
                    binding.deleteButton.apply {
                        // The count comes from the tracker. For example, three selected enables
                        // the button with 3 formatted into the label, while zero disables it and
                        // restores the plain delete text.
                        val selectedCount = adapter?.selection?.selection?.size() ?: 0
                        isEnabled = selectedCount > 0
                        text = if (selectedCount > 0) getString(R.string.resource_delete_with_qty)
                            .format(selectedCount)
                        else getText(R.string.common_delete)
                    }

                    viewModel.apply {
                        if (selected) {
                            selectedNoteIds.add(key)
                        } else {
                            selectedNoteIds.remove(key)
                        }
                    }
                }
            }
        )

        // setup submit button
        binding.deleteButton.apply {
            setText(getText(R.string.common_delete))
            setOnClickListener {
                // Copies the ids into a new list, so later selection changes do not alter the ids
                // the dialog will delete.
                val selectedLongArrayList = arrayListOf<Long>()
                viewModel.selectedNoteIds.forEach {
                    selectedLongArrayList.add(it)
                }
                showDeleteConfirm(selectedLongArrayList)
            }
        }

        // restore the previously selected notes
        viewModel.selectedNoteIds.forEach {
            adapter?.selection?.select(it)
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            try {
                // Loading is shown before collecting and is cleared by the load-state listener
                // once a refresh finishes. collect suspends for as long as the list keeps
                // emitting.
                setLoading(true)
                viewModel.noteList
                    .collect {
                        adapter?.submitData(it.filter { item -> item.type == CoverItemType.NORMAL })
                    }
            } catch (e: CancellationException) {
                // cancellation ends the collection without an error message
            } catch (e: Exception) {
                // Any other failure ends the collection with an error toast.
                Toast.makeText(
                    requireContext(),
                    R.string.common_error,
                    Toast.LENGTH_SHORT
                ).show()
                ru.a_2.a.d(e)
            }
        }

        observeSubmitEvent()

        tracker.track(
            "view",
            Pair("object", "review_note_note_delete_page")
        )
    }

    /**
     * Deletion happens only on the positive button; the cancel button has no listener and just
     * closes the dialog.
     */
    fun showDeleteConfirm(selectedLongArrayList: ArrayList<Long>) {
        val builder = MaterialAlertDialogBuilder(binding.deleteButton.context)
        builder.setTitle(R.string.noteRemove_deleteConfirmPopup_message)
        builder.setMessage(R.string.noteRemove_deleteConfirmPopup_desc)

        val positiveListener =
            DialogInterface.OnClickListener { _, _ ->
                viewModel.deleteNote(selectedLongArrayList)
            }
        builder.setPositiveButton(
            R.string.common_delete,
            positiveListener
        )
            .setNegativeButton(
                R.string.common_cancel,
                null
            )
            .show()
    }

    companion object {
        const val zero = 0
    }
}
