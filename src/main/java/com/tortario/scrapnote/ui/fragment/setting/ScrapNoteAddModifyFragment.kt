/*
 * Runs the screen that creates a note or changes an existing note's title and cover. When the view
 * is created, it puts a draft (title and selected cover) into the shared settings view model if
 * none is there, taking the starting values from the navigation args. The adapter is built over
 * that same draft, and its events write the typed title or picked cover back into it, refresh the
 * submit button and send a payload to every row. Cover list states arrive from the view model's
 * flow and drive the shimmer, the adapter's list or an error toast.
 */
package com.tortario.scrapnote.ui.fragment.setting

import com.tortario.qanda.core.app.hideKeyboard
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.scrapnote.model.AddModifyViewType
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteAddModifyBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteSettingActivity
import com.tortario.scrapnote.ui.adapter.ScrapNoteAddModifyAdapter
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class ScrapNoteAddModifyFragment :
    BaseSettingFragment<FragScrapNoteAddModifyBinding>(FragScrapNoteAddModifyBinding::inflate) {

    private val args: ScrapNoteAddModifyFragmentArgs by navArgs()

    /**
     * Set to null in onDestroyView so the fragment keeps no adapter past its view; the listener's
     * adapter?. calls then do nothing.
     */
    private var adapter: ScrapNoteAddModifyAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before the draft is seeded, so it is true only when this view found no draft left
        // in the view model; only then may a cover be preselected below.
        val isNewCache = noteSettingViewModel.cache == null
        if (noteSettingViewModel.cache == null) {
            noteSettingViewModel.cache = NoteSettingCache(args.coverId, args.title)
        }

        val listener = object : ScrapNoteAddModifyAdapter.EventListener {
            override fun onCoverSelected(coverId: Long) {
                noteSettingViewModel.cache?.selectedItem = coverId
                updateButtonEnabled()
                // Sends the cover id as a payload to all rows, so each row is rebound with the
                // payload rather than with a plain change.
                adapter?.run { notifyItemRangeChanged(0, itemCount, coverId) }
                trackEventCoverSelect(coverId)
            }

            override fun onHideKeyboard() {
                requireActivity().hideKeyboard()
            }

            override fun onTitleChanged(title: String) {
                noteSettingViewModel.cache?.title = title
                updateButtonEnabled()
                adapter?.run { notifyItemRangeChanged(0, itemCount, title) }
            }
        }

        // The draft was seeded above, so it is non-null here; the adapter gets this same object
        // that the listener changes.
        val cache = noteSettingViewModel.cache ?: throw IllegalArgumentException("Required value was null.")
        adapter = ScrapNoteAddModifyAdapter(listener, cache)

        binding.rvNoteCovers.adapter = adapter

        binding.btnSubmit.run {
            // Only ADD and NORMAL change the label; any other type keeps the layout's default text
            // and title.
            when (args.coverItemType) {
                CoverItemType.ADD -> {
                    text = context.getText(R.string.btn_add_modify)
                }
                CoverItemType.NORMAL -> {
                    text = context.getText(R.string.btn_modify)
                    (requireActivity() as ScrapNoteSettingActivity).supportActionBar?.title =
                        getString(R.string.title_group_modify)
                }
                else -> {}
            }
            setOnClickListener { sendSubmitEvent() }
        }

        updateButtonEnabled()

        // Collection is tied to the view lifecycle, and collectLatest cancels work on an older
        // state once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            noteSettingViewModel.coverListFlow.collectLatest {
                when (it) {
                    is LoadState.Loading -> {
                        showShimmer(true)
                    }
                    is LoadState.Success -> {
                        val list = it.value
                        // Only a fresh add draft gets a default cover, the first cover of the
                        // first LIST row; with no LIST row or no covers the selection becomes 0,
                        // and a draft already in the view model keeps its cover.
                        if (args.coverItemType == CoverItemType.ADD && isNewCache) {
                            noteSettingViewModel.cache?.selectedItem = list.firstOrNull {
                                it.type == AddModifyViewType.LIST
                            }?.content?.covers?.firstOrNull()?.id ?: 0
                        }
                        adapter?.submitList(it.value)
                        showShimmer(false)
                    }
                    is LoadState.Error -> {
                        Timber.d(it.e)
                        showShimmer(false)
                        Toast.makeText(requireContext(), R.string.error_default_msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        observeSubmitEvent()
        // Starts the load whose Loading, Success and Error states reach the collector above.
        noteSettingViewModel.getCoverList()
    }

    /**
     * Makes the note (from the add row) or saves the note's new name and cover; the result comes
     * back through the view model's note actions (observeSubmitEvent).
     */
    private fun sendSubmitEvent() {
        val cache = noteSettingViewModel.cache ?: return
        // The mode comes from the navigation args, while the title and cover come from the draft.
        if (args.coverItemType == CoverItemType.ADD) {
            noteSettingViewModel.createNote(cache.selectedItem, cache.title)
        } else {
            noteSettingViewModel.modifyNote(args.noteId, cache.title, cache.selectedItem)
        }
    }

    // Enabled only when the title is not blank and the title or cover differs from the initial values.
    private fun updateButtonEnabled() = with(binding) {
        // Example with args title "Math" and cover 3: "Math" with cover 3 stays disabled, "Math"
        // with cover 5 is enabled, and a blank title is disabled whatever the cover.
        btnSubmit.isEnabled = noteSettingViewModel.cache?.title.isNullOrBlank().not() &&
                (noteSettingViewModel.cache?.title != args.title ||
                        noteSettingViewModel.cache?.selectedItem != args.coverId)
    }

    private fun trackEventCoverSelect(coverId: Long) {
        // The event's object name depends on the mode; any other type throws, so this must only
        // run on the add or edit screen.
        val objectType = when (args.coverItemType) {
            CoverItemType.NORMAL -> "review_note_note_edit_page_note"
            CoverItemType.ADD -> "review_note_note_add_page_note"
            else -> throw IllegalStateException("check type")
        }
        tracker.logEventPairs(
            "select",
            "object" to objectType,
            "note_cover_id" to coverId
        )
    }
}
