/*
 * Shows a study screen for one review note's cards as a horizontal index list and a ViewPager2 of
 * card pages, kept on the same positions. Paged card data from the view model goes into the index
 * adapter, and each insertion copies its whole snapshot into the page adapter. Swipes and index
 * moves write selectedPosition, while the studyPosition observer drives the pager, the index
 * highlight, the NoteStudyView status and the centered snap. Hide, skip and count events change
 * the current card's studyIndexData in place. Closing goes through a completion dialog whose
 * confirmed result ends the screen with RESULT_OK.
 */
package com.tortario.reviewnote.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.ui.CenterSnapHelper
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.extraOrNull
import com.tortario.qanda.domain.reviewNote.model.StudyCardList
import com.tortario.qanda.domain.reviewNote.model.StudyCardListInput
import com.tortario.qanda.domain.reviewNote.model.StudyIndexData
import com.tortario.qanda.domain.reviewNote.model.StudyStatus
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ActivityReviewNoteStudyBinding
import com.tortario.reviewnote.ui.ReviewNoteLogger
import com.tortario.reviewnote.ui.adapter.ReviewNoteStudyFragmentAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteStudyIndexAdapter
import com.tortario.reviewnote.ui.viewModel.ReviewNoteStudyViewModel
import com.tortario.reviewnote.ui.widget.EnteredFrom
import com.tortario.reviewnote.ui.widget.NoteStudyView
import com.tortario.reviewnote.ui.widget.NoteViewStatus
import dagger.hilt.android.AndroidEntryPoint
import delegates.ExtraDelegate
import java.util.ArrayList
import javax.inject.Inject

/**
 * Receives NoteStudyView's hide, skip and count events; per-card study state lives only on the
 * items of the index adapter's snapshot, which the handlers mutate and then redraw.
 */
@AndroidEntryPoint(BaseActivity::class)
class ReviewNoteStudyActivity : Hilt_ReviewNoteStudyActivity(), NoteStudyView.ReviewNoteStudyViewEvent {

    private lateinit var binding: ActivityReviewNoteStudyBinding
    private var studyFragmentAdapter: ReviewNoteStudyFragmentAdapter? = null
    private var studyIndexAdapter: ReviewNoteStudyIndexAdapter? = null
    private val noteId: Long by ExtraDelegate(0L)
    private val mainReasonId: Long by ExtraDelegate(0L)
    private val noteCoverId: Long by ExtraDelegate(0L)
    /**
     * Both are nullable: a null entryPoint is logged as "home", and any orderBy other than
     * "random" is logged as "default" while its raw value still goes into StudyCardListInput.
     */
    private val entryPoint: String? by extraOrNull()
    private val orderBy: String? by extraOrNull()
    /**
     * Attached to rvStudyIndex in onCreate; the studyPosition observer uses it to scroll the
     * chosen index cell to the center.
     */
    private val centerSnapHelper = CenterSnapHelper()
    private val viewModel by viewModels<ReviewNoteStudyViewModel>()
    @Inject
    lateinit var reviewNoteLogger: ReviewNoteLogger

    override fun isEdgeToEdgeEnabled(): Boolean = true

    /**
     * Gives null when there is no index adapter or its snapshot is empty; otherwise it reads the
     * snapshot at studyPosition, using 0 while that has no value, and the item there may itself be
     * null.
     */
    private fun getCurrentContent(): StudyCardList.StudyCardContent? {
        val content = studyIndexAdapter?.snapshot()?.isEmpty()?.not() == true
        if (!content) {
            return null
        }

        val position = viewModel.studyPosition.value ?: 0

        return studyIndexAdapter?.snapshot()?.get(position)
    }

    /**
     * Sorts the snapshot into three card-id lists: HIDDEN cards, cards whose selectedCount exceeds
     * totalReviewCount, and a subset of the latter. The message shows only the first two counts,
     * which are null if the adapter is missing.
     */
    private fun showCompleteDialog() {
        val hiddenCardIds = studyIndexAdapter?.snapshot()
            ?.filter { it?.studyIndexData?.status == StudyStatus.HIDDEN }
            ?.map { it?.cardId }
        val toReviewCardIds = studyIndexAdapter?.snapshot()
            ?.filter { content ->
                content != null &&
                    content.studyIndexData?.let { it.selectedCount > content.totalReviewCount } == true
            }
            ?.map { it?.cardId }
        // Cards checked more often than their review count, up to five checks
        val reviewedCardIds = studyIndexAdapter?.snapshot()
            ?.filter { content ->
                content != null &&
                    content.studyIndexData?.let {
                        // With totalReviewCount 2, a selectedCount of 3 puts the card in both
                        // toReview and reviewed, while a selectedCount of 6 leaves it only in
                        // toReview.
                        it.selectedCount > content.totalReviewCount && it.selectedCount <= 5
                    } == true
            }
            ?.map { it?.cardId }

        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.review_note_review_complete_dialog_title)
            setMessage(
                String.format(
                    getString(R.string.review_note_review_complete_dialog_msg2),
                    hiddenCardIds?.size,
                    toReviewCardIds?.size
                )
            )
            // Only confirming sends the ids to completeStudy; the negative button just closes the
            // dialog and leaves the study running.
            setPositiveButton(R.string.review_note_review_complete_dialog_btn0) { _: DialogInterface, _: Int ->
                viewModel.completeStudy(reviewedCardIds, hiddenCardIds)
            }
            setNegativeButton(R.string.review_note_review_complete_dialog_btn1, null)
        }.show()
    }

    /**
     * Logs the click, then swaps in a new StudyIndexData for the card at studyPosition while
     * keeping its selectedCount. On unhide the status is recomputed from that count: selectedCount
     * 3 with totalReviewCount 2 gives CHECK, and selectedCount 2 gives NORMAL.
     */
    private fun updateHiddenState(isHidden: Boolean) {
        val position = viewModel.studyPosition.value ?: 0
        studyIndexAdapter?.snapshot()?.get(position)?.let {
            reviewNoteLogger.tracker.log(
                "click",
                "object" to "review_note_review_page_card_hide_button",
                "card_id" to it.cardId.toString(),
                "card_index" to (position + 1).toString(),
                "is_hide" to isHidden.toString(),
            )
            it.studyIndexData = StudyIndexData(
                status = if (isHidden) {
                    StudyStatus.HIDDEN
                } else if ((it.studyIndexData?.selectedCount
                        ?: 0) > it.totalReviewCount.toInt()
                ) {
                    StudyStatus.CHECK
                } else {
                    StudyStatus.NORMAL
                },
                selectedCount = it.studyIndexData?.selectedCount ?: 0
            )
        }

        // Redraws only the index cell so its look follows the new status.
        studyIndexAdapter?.notifyItemChanged(position)
    }

    /**
     * Stores the new count; a HIDDEN card stays HIDDEN, and otherwise isToggle alone picks CHECK
     * or NORMAL. onCountChanged passes true and onCountSelected passes false.
     */
    private fun updateReviewState(count: Int, isToggle: Boolean) {
        val position = viewModel.studyPosition.value ?: 0
        studyIndexAdapter?.snapshot()?.get(position)?.let {
            reviewNoteLogger.tracker.log(
                "click",
                "object" to "review_note_review_page_review_check_button",
                "card_id" to it.cardId.toString(),
                "card_index" to (position + 1).toString(),
                "is_reviewed" to isToggle.toString(),
            )
            it.studyIndexData = if (it.studyIndexData?.status == StudyStatus.HIDDEN) {
                StudyIndexData(
                    status = StudyStatus.HIDDEN,
                    selectedCount = count
                )
            } else {
                if (isToggle) {
                    StudyIndexData(
                        status = StudyStatus.CHECK,
                        selectedCount = count
                    )
                } else {
                    StudyIndexData(
                        status = StudyStatus.NORMAL,
                        selectedCount = count
                    )
                }
            }
        }

        studyIndexAdapter?.notifyItemChanged(position)
    }

    override fun showHiddenPopup() {
        // The flag defaults to true when never stored; while true, hiding waits for the dialog to
        // be dismissed in any way, otherwise a snackbar appears and the card is hidden at once.
        if (viewModel.localStore.getBoolean("need_show_review_note_hidden_popup", true)) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.review_note_hidden_dialog_title)
                .setMessage(R.string.review_note_hidden_dialog_msg)
                .setPositiveButton(R.string.review_note_hidden_dialog_positive) { _: DialogInterface, _: Int ->
                }
                .setOnDismissListener {
                    updateHiddenState(true)
                }
                .show()
        } else {
            Snackbar.make(binding.root, R.string.review_note_hidden_toast, Snackbar.LENGTH_SHORT).show()
            updateHiddenState(true)
        }
    }

    override fun onSkip() {
        updateHiddenState(isHidden = false)
    }

    override fun onCountSelected(count: Int) {
        updateReviewState(count, isToggle = false)
    }

    override fun onCountChanged(count: Int) {
        updateReviewState(count, true)
    }

    /**
     * System back never finishes directly; it opens the completion dialog, so the screen ends only
     * through that dialog's confirmation or an error path.
     */
    override fun onBackPressed() {
        showCompleteDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewNoteStudyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Negative positions from the index list are ignored so selectedPosition never holds them.
        studyIndexAdapter = ReviewNoteStudyIndexAdapter(onMove = {
            if (it >= 0) {
                viewModel.selectedPosition.value = it
            }
        })
        studyIndexAdapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            // Replaces the page adapter's items with the full snapshot before reporting the same
            // inserted range, so page positions match index positions.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                studyIndexAdapter?.snapshot()?.items?.let { items ->
                    studyFragmentAdapter?.let { fragmentAdapter ->
                        val list = items.toMutableList()
                        fragmentAdapter.items.clear()
                        fragmentAdapter.items.addAll(list)
                    }
                }
                studyFragmentAdapter?.notifyItemRangeInserted(positionStart, itemCount)
            }
        })
        // A failed refresh shows a toast and closes the screen; a refresh in progress shows the
        // progress view, and any other state hides it.
        studyIndexAdapter?.addLoadStateListener { loadStates ->
            when (loadStates.refresh) {
                is LoadState.Error -> {
                    toast(R.string.error_unknown, this)
                    finish()
                }
                is LoadState.Loading -> {
                    showProgress(true)
                }
                else -> {
                    hideProgress()
                }
            }
        }
        centerSnapHelper.recyclerView = binding.rvStudyIndex
        binding.rvStudyIndex.setAdapter(studyIndexAdapter)
        // Starts with an empty list, which the insertion observer fills as pages of cards arrive.
        studyFragmentAdapter = ReviewNoteStudyFragmentAdapter(
            ArrayList(),
            supportFragmentManager,
            lifecycle,
        )
        binding.vpStudy.setAdapter(studyFragmentAdapter)
        // Keeps up to ten pages on each side of the current one alive.
        binding.vpStudy.setOffscreenPageLimit(10)
        binding.vpStudy.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Expands the app bar, records the position, then logs a page view for the card at
            // studyPosition with its 1-based index and the index adapter's item count.
            override fun onPageSelected(position: Int) {
                binding.appBar.setExpanded(true)
                if (position >= 0) {
                    viewModel.selectedPosition.value = position
                }
                getCurrentContent()?.let {
                    reviewNoteLogger.tracker.log(
                        "view",
                        "entry_point" to (this@ReviewNoteStudyActivity.entryPoint ?: "home"),
                        "review_type" to requireNotNull(if (this@ReviewNoteStudyActivity.orderBy == "random") this@ReviewNoteStudyActivity.orderBy else "default"),
                        "object" to "review_note_review_page",
                        "card_id" to it.cardId,
                        "card_review_count" to it.totalReviewCount,
                        "card_index" to (position + 1),
                        "note_id" to it.noteId,
                        "note_cover_id" to this@ReviewNoteStudyActivity.noteCoverId,
                        "total_card_index" to (studyIndexAdapter?.itemCount ?: 0),
                    )
                }
            }
        })
        binding.noteStudyView.setListener(this)
        // Ignores repeated clicks within the interval
        binding.ivBack.setOnClickListener(object : View.OnClickListener {
            // lastClickTime starts at 0, so the first click always opens the dialog; later clicks
            // under 2000 ms after the last accepted one do nothing.
            private val intervalMillis = 2000L
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis()
                val elapsedTime = currentClickTime - lastClickTime
                if (elapsedTime >= intervalMillis) {
                    showCompleteDialog()
                    lastClickTime = currentClickTime
                }
            }
        })
        // Marks the current index cell and redraws the whole list, moves the pager, and loads the
        // current card's count and hidden state into NoteStudyView.
        viewModel.studyPosition.observe(this) {
            studyIndexAdapter?.currentPosition = it
            studyIndexAdapter?.notifyDataSetChanged()
            binding.vpStudy.setCurrentItem(it)
            getCurrentContent()?.let {
                binding.noteStudyView.setStatus(
                    NoteViewStatus(
                        selectedCount = it.studyIndexData?.selectedCount ?: 0,
                        isHidden = it.studyIndexData?.status == StudyStatus.HIDDEN,
                        totalCount = it.totalReviewCount,
                        enteredFrom = EnteredFrom.NOTE_STUDY_PAGE
                    )
                )
            }
            val helper = centerSnapHelper
            // The snap target is one past the study position, so study position 0 snaps to index
            // position 1.
            val snapPosition = it + 1
            if (!helper.isSmoothScroll) {
                helper.isSmoothScroll = true
            }
            if (snapPosition >= 0) {
                // Posting defers the snap to the RecyclerView's message queue, after the redraw
                // requested above.
                helper.recyclerView?.post {
                    helper.snapToPosition(snapPosition)
                }
            }
        }
        // Completion ends the screen with RESULT_OK so the caller can tell a finished study from
        // other exits.
        viewModel.onCompleteEvent.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.onThrowable.observe(this) {
            toast(R.string.review_note_get_data_error, this)
            finish()
        }
        // submitData suspends, so each emission is handed to the index adapter inside a lifecycle
        // coroutine.
        viewModel.pagingData.observe(this) { pagingData ->
            lifecycleScope.launchCoroutine {
                val adapter = studyIndexAdapter
                if (adapter != null && pagingData != null) {
                    adapter.submitData(pagingData)
                }
            }
        }

        // Builds the query from the extras, turning a sectionId of -1 or a missing one into null.
        // It is written only when it differs from the stored input, so an activity recreated while
        // the view model survives does not reset the loaded cards.
        lifecycleScope.launchCoroutine {
            val currentNoteId = noteId
            val sectionId = intent.getLongExtra("sectionId", -1L).takeIf { it != -1L }
            val currentOrderBy = orderBy
            val currentMainReasonId = mainReasonId
            val input = viewModel.studyCardListInput.value
            if (input == null ||
                input.noteId != currentNoteId ||
                input.sectionId != sectionId ||
                input.orderBy != currentOrderBy ||
                input.mainReasonId != currentMainReasonId
            ) {
                viewModel.studyCardListInput.value = StudyCardListInput(
                    noteId = currentNoteId,
                    sectionId = sectionId,
                    orderBy = currentOrderBy,
                    mainReasonId = currentMainReasonId,
                )
            }
        }
    }

    companion object
}
