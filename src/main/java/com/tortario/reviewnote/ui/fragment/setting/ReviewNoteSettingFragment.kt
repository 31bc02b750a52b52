/*
 * Shows review notes in a grid on a settings screen and opens an add/modify screen for the note
 * that is tapped. When the view is created, it resets the view model's selection state. It then
 * builds the grid once the recycler has a width, attaches a list adapter with a load-state footer,
 * and starts a coroutine that feeds viewModel.noteList into the adapter. A fragment result on
 * refreshNoteKey makes the adapter call h(). onDestroyView calls a(null) on the load job before it
 * drops the adapter reference.
 */
package com.tortario.reviewnote.ui.fragment.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteSettingBinding
import com.tortario.reviewnote.ui.adapter.NoteLoadStateAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteListAdapter
import com.tortario.reviewnote.ui.widget.ReviewNoteGridDecoration
import com.tortario.reviewnote.util.calculateSpanCount
import f4.x_2
import ih.b_2
import k5.n_2
import u6.a_2
import xr.q1_2
import java.util.concurrent.CancellationException

class ReviewNoteSettingFragment :
    BaseSettingFragment<FragReviewNoteSettingBinding>(
        FragReviewNoteSettingBinding::inflate
    ) {
    /**
     * Nullable so onDestroyView can release it; every callback reaches it through ?. and does
     * nothing once it is null.
     */
    private var listAdapter: ReviewNoteListAdapter? = null
    /**
     * Kept so onDestroyView can call a(null) on the job returned by launchCoroutine.
     */
    private var loadJob: q1_2? = null

    override fun onDestroyView() {
        // Runs before the adapter is set to null, while the collecting coroutine still refers to
        // listAdapter.
        loadJob?.a(null)
        super.onDestroyView()
        listAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            // Each new view starts with no selected item, no selected note ids and no cover items,
            // whatever an earlier visit left in the view model.
            selectedItem = null
            selectedNoteIds.clear()
            coverItems = null
        }

        setHasOptionsMenu(true)

        val recycler = binding.recycler
        // The span count depends on the measured width, so the grid is set up right before drawing
        x_2.a(recycler) {
            // Only the inner width counts: a 1080 px recycler with 32 px padding on each side
            // passes 1016 px to calculateSpanCount.
            val spanCount = calculateSpanCount(
                recycler.width - recycler.paddingEnd - recycler.paddingStart,
                context
            )
            binding.recycler.layoutManager = GridLayoutManager(context, spanCount)
            // The decoration gets 16 dp spacing and the same spanCount, so its spacing follows the
            // grid's column count.
            binding.recycler.g(
                ReviewNoteGridDecoration(
                    dpToPx(16).toInt(),
                    spanCount
                )
            )
        }

        ReviewNoteListAdapter(
            object : ReviewNoteListAdapter.EventListener {
                override fun onItemClick(item: CoverItem) {
                    // The action is issued only while g() on the result of a_2.d0 has this
                    // fragment's destination id.
                    if (a_2.d0(this@ReviewNoteSettingFragment).g()?.id == R.id.reviewNoteSettingFragment) {
                        a_2.d0(this@ReviewNoteSettingFragment).n(
                            ReviewNoteSettingFragmentDirections.ActionReviewNoteSettingFragmentToReviewNoteAddModifyFragment(
                                title = item.content?.title.orEmpty(),
                                coverId = item.content?.noteCover?.id ?: 0L,
                                noteId = item.content?.id ?: 0L,
                                coverItemType = item.type
                            )
                        )
                    }
                }
            },
            tracker
        ).also { listAdapter = it }.f { states ->
            if (states.a is n_2.a_2 &&
                listAdapter?.itemCount == 0
            ) {
                // The toast appears only while the adapter is empty; if items are already shown,
                // an n_2.a_2 state is silent.
                Toast.makeText(
                    requireContext(),
                    R.string.network_error_msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            if (states.a is n_2.c_2 &&
                (listAdapter?.itemCount ?: 0) > 0
            ) {
                // Loading is cleared only for n_2.c_2 with at least one item, so an empty result
                // leaves the indicator from setLoading(true) showing.
                setLoading(false)
            }
            viewModel.isEditing = states.c.a
        }
        // The recycler uses whatever m(...) returns, pairing the list with a NoteLoadStateAdapter
        // whose callback calls i() on the list adapter.
        binding.recycler.adapter = listAdapter?.m(
            NoteLoadStateAdapter { listAdapter?.i() }
        )

        loadJob =
            a_2.w0(viewLifecycleOwner)
                .launchCoroutine {
                    try {
                        // Only the load-state callback above turns this off.
                        setLoading(true)
                        // Each value that noteList delivers to b is handed to the adapter's k.
                        viewModel.noteList.b {
                            listAdapter?.k(it)
                        }
                    } catch (e: CancellationException) {
                        // It's ok
                    } catch (e: Exception) {
                        // Any other exception shows the network error toast and is then passed to
                        // ru.a_2.a.d.
                        Toast.makeText(
                            requireContext(),
                            R.string.network_error_msg,
                            Toast.LENGTH_SHORT
                        ).show()
                        ru.a_2.a.d(e)
                    }
                }

        b_2.C0(
            this,
            refreshNoteKey
        ) { _, bundle ->
            if (bundle.getBoolean(refreshKey)) {
                // A result without refreshKey, or with it set to false, is ignored.
                listAdapter?.h()
            }
        }
    }
}
