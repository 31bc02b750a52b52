/*
 * Shows a bottom sheet that lists scrap notes, lets the user pick one note and a review reason,
 * and creates a card from the note passed in the arguments. Paged note data from the view model is
 * filtered to normal covers and sent to the adapter. A single-choice SelectionTracker, keyed by
 * note id, tracks the chosen note, and the first note is picked whenever a load inserts rows at
 * position 0. The create button asks the view model for a card. When the new card id arrives, the
 * host listener gets the card id, note id and position, and the sheet closes.
 */
package com.tortario.scrapnote.ui.fragment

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
import com.tortario.qanda.baseapp.util.SerializableArgumentDelegate
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteBottomBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteListAdapter
import com.tortario.scrapnote.ui.adapter.SimpleDetailsLookUp
import com.tortario.scrapnote.ui.adapter.SimpleKeyProvider
import com.tortario.scrapnote.ui.viewModel.ScrapNoteSearchViewModel
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import java.util.concurrent.CancellationException
import javax.inject.Inject

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class ScrapNoteSearchDialogFragment: Hilt_ScrapNoteSearchDialogFragment(R.layout.frag_scrap_note_bottom) {

    companion object

    @Inject
    lateinit var tracker: Tracker

    /**
     * Read from the fragment arguments, with null as the default; every event parameter and the
     * create call depend on it.
     */
    private val webViewScrapNote by SerializableArgumentDelegate<WebViewScrapNote?>(null)
    internal val binding by viewBinding(FragScrapNoteBottomBinding::bind)
    internal val viewModel by viewModels<ScrapNoteSearchViewModel>()


    /**
     * Built in onViewCreated; until then, each selection lookup through it yields null.
     */
    private var adapter: ScrapNoteListAdapter? = null

    /**
     * Receives the new card id, the selected note id, the hash id (empty when absent) and the
     * note's position in the adapter snapshot.
     */
    interface CardUpdateListener {
        fun onCardUpdated(
            createdCardId: Long,
            selectedId: Long,
            hashId: String,
            selectedPosition: Int,
        )
    }
    /**
     * Set by the host; when null, a created card is not reported and the sheet only dismisses.
     */
    var cardUpdateListener: CardUpdateListener? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ScrapNoteListAdapter(
            object : ScrapNoteListAdapter.EventListener {
                override fun onCoverClick(coverItem: CoverItem) {
                    // A cover without a note maps to key 0L; the request still passes through the
                    // selection predicate below.
                    adapter?.selectionFilter?.select(coverItem.note?.id ?: 0L)
                }
            },
            tracker
        ).apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // Leaves early when the adapter field is not yet set or has no snapshot.
                    val items = adapter?.snapshot()?.items ?: return
                    // Only insertions that start at the top, such as a first load or a refresh,
                    // select the first note and log the view event; later appended pages do not.
                    if (positionStart == 0) {
                        adapter?.selectionFilter?.select(items.first().note?.id ?: 0L)
                        // The two branches send the same event and differ only in whether qna_id
                        // is included.
                        if(webViewScrapNote?.qnaId != null){
                            tracker.logEventPairs(
"view",
                                "feature" to "review_note",
                                "object" to "review_note_card_add_bottomsheet",
                                "ocr_search_request_id" to webViewScrapNote?.ocrSearchRequestId,
                                "newbase_hash_id" to webViewScrapNote?.newbaseHashId,
                                "video_solution_id" to webViewScrapNote?.videoSolutionId,
                                "tutor_id" to webViewScrapNote?.tutorId,
                                "note_id" to items.first().note?.id,
                                "note_cover_id" to items.first().note?.noteCover?.id,
                                "section_id" to null,
                                "qna_id" to webViewScrapNote?.qnaId,
                            )

                        }
                        else{
                            tracker.logEventPairs(
"view",
                                "feature" to "review_note",
                                "object" to "review_note_card_add_bottomsheet",
                                "ocr_search_request_id" to webViewScrapNote?.ocrSearchRequestId,
                                "newbase_hash_id" to webViewScrapNote?.newbaseHashId,
                                "video_solution_id" to webViewScrapNote?.videoSolutionId,
                                "tutor_id" to webViewScrapNote?.tutorId,
                                "note_id" to items.first().note?.id,
                                "note_cover_id" to items.first().note?.noteCover?.id,
                                "section_id" to null,
                            )

                        }
                    }
                }
            })
        }

        binding.noteRecycler.adapter = adapter
        // Item animations are turned off, so a change in selection redraws the cards without
        // animation.
        binding.noteRecycler.itemAnimator = null
        // Adds 8dp of spacing on the right of each card.
        binding.noteRecycler.addItemDecoration(SimpleItemDecoration(right = dipIntToPx(8).toInt()))

        // The tracker is built after the adapter is set on the RecyclerView, which the
        // SelectionTracker builder expects.
        adapter?.let { currentAdapter ->
            val selectionFilter = SelectionTracker
                .Builder(
                    "scrapNoteBottomSheet",
                    binding.noteRecycler,
                    SimpleKeyProvider(adapter),
                    SimpleDetailsLookUp(binding.noteRecycler, false),
                    StorageStrategy.createLongStorage()
                ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<Long>() {
                    // Logs a select event for every request, including deselection. It allows only
                    // selection of a real key, so a request to deselect is refused and one note
                    // stays chosen.
                    override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
                        val selectedCard = adapter?.snapshot()?.find { it?.note?.id == key }
                        val selectedCardId = selectedCard?.note?.noteCover?.id
                        tracker.logEventPairs(
"select",
                            "feature" to "review_note",
                            "object" to "review_note_card_add_bottomsheet",
                            "note_cover_id" to "${selectedCardId}",
                        )
                        return (key != SimpleDetailsLookUp.EMPTY_ITEM.selectionKey) && nextState
                    }
                    // With single choice, selecting a second note replaces the first.
                    override fun canSelectMultiple(): Boolean = false
                    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                        return position != SimpleDetailsLookUp.EMPTY_ITEM.position
                    }
                }).build()
            // Stored on the adapter so the click listener, the data observer and selectedId can
            // reach it.
            currentAdapter.selectionFilter = selectionFilter
        }

        binding.btnCreate.setOnClickListener(object : View.OnClickListener {
            // Kept in the listener object and starting at 0, so the first click always passes.
            var lastClickTime = 0L
            override fun onClick(v: View?) {
                val currentClickTime = System.currentTimeMillis()
                // Clicks within 2000 ms of the last accepted one are dropped without updating the
                // time. Clicks at 10000 and 11500 ms give a gap of 1500, so the second is ignored;
                // the next click counts from 12000.
                if (currentClickTime - lastClickTime < 2000) {
                    return
                } else {
                    // With no argument, no card is requested, but the click still starts a new
                    // 2000 ms window.
                    webViewScrapNote?.let {
                        viewModel.createCard(
                            selectedId, it
                        )
                    }
                }
                lastClickTime = currentClickTime
            }
        })

        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            try {
                viewModel.getScrapNoteList(GetScrapNoteListUseCase.Screen.MANAGE).collect {
                    // Keep only normal cover items.
                    adapter?.submitData(
                        it.filter { item -> item.type == CoverItemType.NORMAL }
                    )
                }
            } catch (ce: CancellationException) {
                // do nothing
            } catch (e: Exception) {
                // Cancellation from the lifecycle is caught above without a message; any other
                // failure shows a toast and is logged.
                Toast.makeText(requireContext(), R.string.error_msg, Toast.LENGTH_SHORT).show()
                Logger.d(e)
            }
        }

        // The result arrives through reviewReason, observed below.
        viewModel.fetchReviewReason()

        viewModel.createdCardIdLiveData.observe(
            viewLifecycleOwner
        ) { createdCardId ->
            tracker.logEventPairs(
"click",
                "object" to "review_note_card_add_bottomsheet_add_button",
                "card_id" to createdCardId,
            )

            // indexOfFirst gives -1 when the selected note is not in the current snapshot; the 0
            // fallback applies only when there is no adapter or snapshot.
            cardUpdateListener?.onCardUpdated(
                createdCardId,
                selectedId,
                webViewScrapNote?.newbaseHashId ?: "",
                selectedId
                    .let { id -> adapter?.snapshot()?.items?.indexOfFirst { it.note?.id == id } }
                    ?: 0,
            )
            // Closes the sheet after each created card, whether or not a listener is set.
            dismiss()
        }

        viewModel.isButtonEnable.observe(viewLifecycleOwner) { isButtonEnable ->
            binding.btnCreate.isEnabled = isButtonEnable
        }


        // Each emission rebuilds the chip group from scratch, so chips from an earlier emission do
        // not pile up.
        viewModel.reviewReason.observe(viewLifecycleOwner) { reviewReason ->
            binding.chipGroup.removeAllViews()
            reviewReason.content.forEach { reviewReasonContent ->
                binding.chipGroup.addView(
                    Chip(binding.chipGroup.context, null).apply {
                        text = reviewReasonContent.title
                        setTextColor(
                            ContextCompat.getColorStateList(
                                binding.chipGroup.context,
                                R.color.selector_text_review_note_color
                            )
                        )
                        // Passes the chip, this fragment and the reason content to the listener.
                        setOnClickListener(ReasonChipListener(this@apply, this@ScrapNoteSearchDialogFragment, reviewReasonContent))
                        // Lets the chip hold a checked state for the text colour selector, with
                        // the check and close icons hidden.
                        isCheckable = true
                        isCheckedIconVisible = false
                        isCloseIconVisible = false
                    }
                )
            }
        }


        // The image view closes the sheet without creating a card.
        binding.imageView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns the first selected key, or -1 when nothing is selected or the tracker is not built
     * yet. Single choice keeps at most one key.
     */
    val selectedId: Long
        get() {
            val selection = adapter?.selectionFilter?.selection
            return if (selection != null && !selection.isEmpty) {
                selection.first()
            } else {
                -1L
            }
        }
    /**
     * Logs the first value of the view model's selected filter pair and its selected index as they
     * stand at call time; either may be null.
     */
    fun trackReasonSelected() {
        tracker.logEventPairs(
"select",
            "object" to "review_note_card_add_bottomsheet_review_reason",
            "main_reason_review_id" to viewModel.selectedFilterLiveData.value?.first,
            "sub_reason_review_id" to viewModel.selectedIndexLiveData.value
        )
    }
}
