/*
 * A bottom sheet that lets the user pick one review-note cover from a paged list and create a card
 * from the WebViewReviewNote passed in as an argument. onViewCreated builds the list adapter,
 * attaches a single-selection tracker keyed by note id, and collects paged notes filtered to
 * NORMAL covers. When a page lands at position 0, the first cover is auto-selected and a view
 * event is tracked. The create button sends the selected id to viewModel.createCard; its result
 * LiveData notifies the CardUpdateListener and dismisses the sheet. Review-reason chips are
 * rebuilt whenever the reason LiveData emits.
 */
package com.tortario.reviewnote.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.filter
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.util.argument
import com.tortario.qanda.core.app.bindingDelegate
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.common.model.webview.WebViewReviewNote
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.qanda.domain.reviewNote.usecase.GetNoteListUseCase
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteBottomBinding
import com.tortario.reviewnote.ui.adapter.ReviewNoteListAdapter
import com.tortario.reviewnote.ui.adapter.SimpleDetailsLookUp
import com.tortario.reviewnote.ui.adapter.SimpleKeyProvider
import com.tortario.reviewnote.ui.viewModel.ReviewNoteSearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class ReviewNoteSearchDialogFragment : Hilt_ReviewNoteSearchDialogFragment() {
    /**
     * Set in onViewCreated; the observer, predicate and click callbacks reach the adapter through
     * this field rather than the local val.
     */
    private var adapter: ReviewNoteListAdapter? = null
    /**
     * Read from the fragment arguments; while it is null the create button does nothing.
     */
    private val webViewReviewNote: WebViewReviewNote? by argument()

    @Inject
    lateinit var tracker: Tracker

    var listener: CardUpdateListener? = null

    /**
     * Reads the main reason id (the pair's first value) and selectedCountLiveData at click time,
     * so either may be sent as null.
     */
    private fun trackReasonSelected() {
        tracker.trackEvent(
            "select",
            "object" to "review_note_card_add_bottomsheet_review_reason",
            "main_reason_review_id" to viewModel.selectedMainReasonLiveData.value?.first,
            "sub_reason_review_id" to viewModel.selectedCountLiveData.value,
        )
    }

    /**
     * Returns the selected note id, or -1 when there is no adapter, no tracker or an empty
     * selection; for example a selection of {42} gives 42. Multiple selection is off, so first()
     * is the only key.
     */
    private fun getSelectedCardId(): Long = adapter?.selection?.selection?.run {
        if (isEmpty()) {
            -1L
        } else {
            first()
        }
    } ?: -1L

    /**
     * cardId comes from createCard's result, selectCardId is the chosen note id, and index is that
     * note's position in the current snapshot.
     */
    interface CardUpdateListener {
        fun onCardUpdated(cardId: Long, selectCardId: Long, newbaseHashId: String, index: Int)
    }

    val viewModel: ReviewNoteSearchViewModel by viewModels()
    val binding by bindingDelegate(FragReviewNoteBottomBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ReviewNoteListAdapter(
            eventListener = object : ReviewNoteListAdapter.EventListener {
                override fun onCoverClick(item: CoverItem) {
                    // A cover without content selects key 0. Because multiple selection is off,
                    // the tracker keeps just this one key.
                    this@ReviewNoteSearchDialogFragment.adapter?.selection?.select(item.content?.id ?: 0L)
                }
            },
            tracker = tracker,
        ).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    this@ReviewNoteSearchDialogFragment.adapter?.let {
                        val items = it.snapshot().items ?: return
                        // An insertion at position 0 means the list was filled from the top, so
                        // the first cover becomes the default selection and the sheet's view event
                        // is sent.
                        if (positionStart == 0) {
                            this@ReviewNoteSearchDialogFragment.adapter?.selection?.select(items.first().content?.id ?: 0L)

                            // Both events carry the same fields; qna_id is added only when the
                            // argument has one.
                            if (webViewReviewNote?.qnaId != null) {
                                tracker.trackEvent(
                                    "view",
                                    "feature" to "review_note",
                                    "object" to "review_note_card_add_bottomsheet",
                                    "ocr_search_request_id" to webViewReviewNote?.ocrSearchRequestId,
                                    "newbase_hash_id" to webViewReviewNote?.newbaseHashId,
                                    "video_solution_id" to webViewReviewNote?.videoSolutionId,
                                    "tutor_id" to webViewReviewNote?.tutorId,
                                    "note_id" to items.first().content?.id,
                                    "note_cover_id" to items.first().content?.noteCover?.id,
                                    "section_id" to null,
                                    "qna_id" to webViewReviewNote?.qnaId,
                                )
                            } else {
                                tracker.trackEvent(
                                    "view",
                                    "feature" to "review_note",
                                    "object" to "review_note_card_add_bottomsheet",
                                    "ocr_search_request_id" to webViewReviewNote?.ocrSearchRequestId,
                                    "newbase_hash_id" to webViewReviewNote?.newbaseHashId,
                                    "video_solution_id" to webViewReviewNote?.videoSolutionId,
                                    "tutor_id" to webViewReviewNote?.tutorId,
                                    "note_id" to items.first().content?.id,
                                    "note_cover_id" to items.first().content?.noteCover?.id,
                                    "section_id" to null,
                                )
                            }
                        }
                    }
                }
            })
        }
        this.adapter = adapter

        binding.noteRecycler.adapter = this.adapter
        // With no item animator, rebinds caused by selection changes redraw without change
        // animations.
        binding.noteRecycler.itemAnimator = null
        binding.noteRecycler.addItemDecoration(
            SimpleItemDecoration(
                0,
                8.dpToPx.toInt(),
                0,
                false,
            ),
        )

        this.adapter?.let {
            // Keys are Long note ids, stored with the long storage strategy under the
            // "reviewNoteBottomSheet" id.
            it.selection = SelectionTracker.Builder(
                "reviewNoteBottomSheet",
                binding.noteRecycler,
                SimpleKeyProvider(it),
                SimpleDetailsLookUp(binding.noteRecycler, false),
                StorageStrategy.createLongStorage(),
            ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<Long>() {
                // Blocks selection state changes at the EMPTY_ITEM placeholder position.
                override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                    return position != SimpleDetailsLookUp.EMPTY_ITEM.position
                }

                // Called for every requested state change, so a select event is tracked each time.
                // The cover id is found by matching the key to content ids, and toString turns a
                // missing match into "null".
                override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
                    tracker.trackEvent(
                        "select",
                        "feature" to "review_note",
                        "object" to "review_note_card_add_bottomsheet",
                        "note_cover_id" to this@ReviewNoteSearchDialogFragment.adapter?.snapshot()
                            ?.firstOrNull { item -> item?.content?.id == key }?.content?.noteCover?.id.toString(),
                    )
                    // Returning nextState refuses deselect requests, so tapping the selected card
                    // keeps it selected; the EMPTY_ITEM key is never accepted.
                    return if (key == SimpleDetailsLookUp.EMPTY_ITEM.selectionKey) false else nextState
                }

                override fun canSelectMultiple(): Boolean {
                    return false
                }
            }).build()
        }

        // Captured by the click lambda and updated only when a click is accepted.
        var lastClickTime = 0L
        binding.btnCreate.setOnClickListener {
            // 두번 클릭 처리
            val clickTime = System.currentTimeMillis()
            // Taps within 2000 ms of the last accepted one are dropped: with an accepted tap at
            // 1000, a tap at 2500 is ignored (1500 < 2000) and one at 3100 passes.
            if (clickTime - lastClickTime < 2000) return@setOnClickListener

            lastClickTime = clickTime

            // Sends -1 when nothing is selected.
            webViewReviewNote?.let { viewModel.createCard(getSelectedCardId(), it) }
        }

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            try {
                // Each PagingData is filtered to NORMAL covers before submission, so other cover
                // types are never shown or selectable.
                viewModel.getNoteList(GetNoteListUseCase.Screen.MANAGE)
                    .collect { pagingData ->
                        this@ReviewNoteSearchDialogFragment.adapter?.submitData(pagingData.filter { it.type == CoverItemType.NORMAL })
                    }
            } catch (e: CancellationException) {
                // cancellation ends the collection without an error message
            } catch (e: Exception) {
                // Any other failure while loading shows a toast and is logged.
                Toast.makeText(requireContext(), R.string.string_22_12_21_03, Toast.LENGTH_SHORT).show()
                Timber.e(e)
            }
        }

        viewModel.getReviewFilter()

        viewModel.createCardResultLiveData.observe(viewLifecycleOwner) { cardId ->
            tracker.trackEvent(
                "click",
                "object" to "review_note_card_add_bottomsheet_add_button",
                "card_id" to cardId,
            )
            // The index comes from indexOfFirst, so it is -1 if the selected id is not in the
            // snapshot; it falls back to 0 only when there is no adapter. newbaseHashId is ""
            // without an argument.
            listener?.onCardUpdated(cardId, getSelectedCardId(), webViewReviewNote?.newbaseHashId ?: "", this.adapter?.snapshot()?.items?.indexOfFirst { it.content?.id == getSelectedCardId() } ?: 0)
            // Dismisses only after the listener has been told about the new card.
            dismiss()
        }

        // The create button stays disabled until the view model reports a selected filter.
        viewModel.selectedFilterLiveData.observe(viewLifecycleOwner) { isEnabled ->
            binding.btnCreate.isEnabled = isEnabled
        }

        viewModel.reviewReasonLiveData.observe(viewLifecycleOwner) { item ->
            with(binding) {
                // Old chips are cleared first, so a repeated emission does not duplicate them.
                chipGroupTop.removeAllViews()
                item.content.forEach { subItem ->
                    val chip = Chip(chipGroupTop.context).apply {
                        text = subItem.subReason
                        setTextColor(ContextCompat.getColorStateList(context, R.color.chip_filter_text))
                        // The chip toggles its own checked state; the tracked ids come from the
                        // view model, not from this chip.
                        setOnClickListener {
                            trackReasonSelected()
                        }
                        isCheckable = true
                        isCheckedIconVisible = false
                        isCloseIconVisible = false
                    }
                    chipGroupTop.addView(chip)
                }
            }
        }

        // Tapping the image sends the same reason-selection event as a chip tap.
        binding.imageView.setOnClickListener {
            trackReasonSelected()
        }
    }

    companion object
}
