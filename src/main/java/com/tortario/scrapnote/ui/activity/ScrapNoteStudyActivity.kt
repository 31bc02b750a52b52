/*
 * Runs a study session over a paged list of cards, which appear both in a horizontal index list (a
 * paging adapter) and in a ViewPager2 of card pages. The view model's progress LiveData holds the
 * selected position: index clicks and page swipes write it, and its observer moves the pager,
 * highlights the index item and rebinds the note view. Cards load from the view model's
 * studyCardList once an input built from intent extras is set, and each insertion into the index
 * adapter is copied into the fragment adapter's cardList. Hide and review actions change the
 * current card's indexStatus in place. On back, a summary dialog sends the hidden and checked card
 * ids to updateStudyCard, and the activity finishes with RESULT_OK when the update result arrives.
 */
package com.tortario.scrapnote.ui.activity

import android.annotation.SuppressLint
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
import com.tortario.qanda.baseapp.ui.SnapScrollRunnable
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.longExtra
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.domain.scrapnote.model.StudyCardList
import com.tortario.qanda.domain.scrapnote.model.StudyCardListInput
import com.tortario.qanda.domain.scrapnote.model.StudyIndexData
import com.tortario.qanda.domain.scrapnote.model.StudyStatus
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ActivityScrapNoteStudyBinding
import com.tortario.scrapnote.ui.ScrapNoteLogger
import com.tortario.scrapnote.ui.adapter.ScrapNoteStudyFragmentAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteStudyIndexAdapter
import com.tortario.scrapnote.ui.viewModel.ScrapNoteStudyViewModel
import com.tortario.scrapnote.ui.widget.EnteredFrom
import com.tortario.scrapnote.ui.widget.NoteStudyView
import com.tortario.scrapnote.ui.widget.NoteViewStatus
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
@SuppressLint("NotifyDataSetChanged")
class ScrapNoteStudyActivity : Hilt_ScrapNoteStudyActivity(), NoteStudyView.ScrapNoteStudyViewEvent {

    fun isToolbarEnabled(): Boolean {
        return true
    }

    /**
     * Intent extras are read through property delegates; entryPoint and orderBy can be null, as
     * the fallback and comparison in the page callback allow.
     */
    private val noteId by longExtra()
    private val mainReasonId by longExtra()
    private val noteCoverId by longExtra()
    private val entryPoint by stringExtraDefault()
    private val orderBy by stringExtraDefault()

    @Inject
    lateinit var scrapNoteLogger: ScrapNoteLogger

    /**
     * Shared by the progress observer and the index RecyclerView; its recyclerView is set in
     * onCreate before any snap runnable is posted.
     */
    private val centerSnapHelper = CenterSnapHelper()

    val viewModel: ScrapNoteStudyViewModel by viewModels()

    lateinit var binding: ActivityScrapNoteStudyBinding

    /**
     * Both adapters are created in onCreate, and the fragment adapter's cardList is refilled from
     * this adapter's snapshot.
     */
    var indexAdapter: ScrapNoteStudyIndexAdapter? = null
    var fragmentAdapter: ScrapNoteStudyFragmentAdapter? = null

    /**
     * Looks up the snapshot item at the current progress, or at position 0 when progress has no
     * value yet, and returns null when nothing is loaded.
     */
    val currentCard: StudyCardList.StudyCardContent?
        get() {
            if (indexAdapter?.snapshot()?.isEmpty() == true) {
                return null
            }
            return indexAdapter?.snapshot()?.get(viewModel.progressLiveData.value ?: 0)
        }

    /**
     * When the stored flag is true (its default), only the popup is shown and the card is not
     * marked here; what follows is left to the dismiss listener. Otherwise the card is hidden at
     * once with a snackbar.
     */
    override fun onStudyDefaultClick() {
        val needShowReviewNoteHiddenPopup =
            viewModel.localStore.getBoolean("need_show_review_note_hidden_popup", true)

        if (needShowReviewNoteHiddenPopup) {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(R.string.scrapnote_study_hidden_popup_title)
                setMessage(R.string.scrapnote_study_hidden_popup_content)
                setPositiveButton(R.string.scrapnote_study_hidden_popup_action_hide, null)
                setOnDismissListener(ScrapNoteStudyDismissListener(this@ScrapNoteStudyActivity))
            }.show()
        } else {
            Snackbar.make(binding.root, R.string.scrapnote_study_hidden_toast, Snackbar.LENGTH_SHORT).show()
            updateHiddenState(true)
        }
    }

    /**
     * Unhiding leaves the count as it is and picks CHECK or NORMAL in updateHiddenState.
     */
    override fun onHiddenClick() {
        updateHiddenState(false)
    }

    /**
     * A true flag marks the card CHECK unless it is hidden.
     */
    override fun onStudyCountClick(count: Int) {
        updateReviewState(count, true)
    }


    /**
     * A false flag marks the card NORMAL unless it is hidden.
     */
    override fun onCountSelected(count: Int) {
        updateReviewState(count, false)
    }

    /**
     * Back never finishes directly; it opens the summary dialog, and the activity finishes only
     * when the update result or an error arrives.
     */
    override fun onBackPressed() {
        showReviewCompleteDialog()
    }



    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        binding = ActivityScrapNoteStudyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter reports a clicked position, which becomes the shared progress.
        indexAdapter = ScrapNoteStudyIndexAdapter {
            // Negative positions are ignored
            if (it >= 0) {
                viewModel.mutableProgressLiveData.value = it
            }
        }.apply {
            // On every insertion the whole snapshot replaces cardList, but only the inserted range
            // is notified. For example, a second page of 20 after the first 20 arrives with
            // positionStart 20 and itemCount 20, while cardList now holds all 40 cards.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // Keep the pager's pages in sync with the loaded cards
                    indexAdapter?.snapshot()
                        ?.items
                        ?.let { items ->
                            fragmentAdapter?.let { adapter ->
                                val list = items.toMutableList()
                                adapter.cardList.clear()
                                adapter.cardList.addAll(list)
                            }
                        }
                    fragmentAdapter?.notifyItemRangeInserted(positionStart, itemCount)
                }
            })

            // Only the refresh state is checked: a failed refresh shows a toast and closes the
            // screen, and append states do not affect the progress dialog.
            addLoadStateListener {
                when (it.refresh) {
                    is LoadState.Error -> {
                        showToast(R.string.error_assert, this@ScrapNoteStudyActivity)
                        finish()
                    }
                    is LoadState.Loading -> {
                        showProgressDialog(true)
                    }
                    else -> {
                        dismissProgressDialog()
                    }
                }
            }
        }

        centerSnapHelper.recyclerView = binding.rvStudyIndex

        binding.rvStudyIndex.setAdapter(indexAdapter)

        fragmentAdapter = ScrapNoteStudyFragmentAdapter(ArrayList(), supportFragmentManager, lifecycle)

        binding.viewPager.setAdapter(fragmentAdapter)

        // Keeps up to 10 pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(10)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The selected page becomes the progress, which then drives the index list and note
            // view through the progress observer.
            override fun onPageSelected(position: Int) {
                binding.appBar.setExpanded(true)
                if (position >= 0) {
                    viewModel.mutableProgressLiveData.value = position
                }
                currentCard?.let {
                    // review_type is "random" only when orderBy is exactly "random", otherwise
                    // "default"; card_index is one-based, so position 0 logs 1.
                    val entryPoint = entryPoint ?: "home"
                    val reviewType = requireNotNull(
                        if (orderBy == "random") {
                            orderBy
                        } else {
                            "default"
                        }
                    )
                    scrapNoteLogger.tracker.logEventPairs(
                        "view",
                        "entry_point" to entryPoint,
                        "review_type" to reviewType,
                        "object" to "review_note_review_page",
                        "card_id" to it.id,
                        "card_review_count" to it.studyCount,
                        "card_index" to position + 1,
                        "note_id" to it.noteId,
                        "note_cover_id" to noteCoverId,
                        "total_card_index" to (indexAdapter?.itemCount
                            ?: 0),
                    )
                }
            }
        })

        binding.noteStudyView.listener = this

        binding.ivBack.setOnClickListener(
            object : View.OnClickListener {
                // Starts at 0, so the first click always passes; any click within 2000 ms of the
                // last accepted one is ignored.
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime < 2000) return
                    showReviewCompleteDialog()
                    lastClickTime = currentTimeMillis
                }
            }
        )

        // Each progress change highlights the index item, refreshes the whole index list and moves
        // the pager to the same position.
        viewModel.progressLiveData.observe(this) { progress ->
            indexAdapter?.selectedPosition = progress
            indexAdapter?.notifyDataSetChanged()

            binding.viewPager.setCurrentItem(progress)

            val card = currentCard
            if (card != null) {
                // The note view shows the card's current study count (0 when it has no
                // indexStatus), whether it is hidden, and its stored studyCount as the total.
                binding.noteStudyView.bind(
                    NoteViewStatus(
                        count = card.indexStatus?.currentStudyCount
                            ?: 0,
                        hidden = card.indexStatus?.status == StudyStatus.HIDDEN,
                        total = card.studyCount,
                        enteredPage = EnteredFrom.NOTE_STUDY_PAGE,
                    ),
                )
            }

            // Scroll the index list so that the selected card sits in the center
            val centerPosition = progress + 1
            // The flag is set before the runnable is posted; posting defers the scroll to the
            // RecyclerView's message queue.
            if (!centerSnapHelper.scrollRequested) {
                centerSnapHelper.scrollRequested = true
            }
            // The target handed to the runnable is one past the selected position, so progress 3
            // posts 4.
            if (centerPosition >= 0) {
                centerSnapHelper.recyclerView?.post(SnapScrollRunnable(centerSnapHelper, centerPosition))
            }
        }

        viewModel.updateResultLiveData.observe(this) {
            // The update finished, so the caller gets RESULT_OK and the screen closes.
            setResult(RESULT_OK)
            finish()
        }

        viewModel.errorLiveData.observe(this) {
            showToast(R.string.error_general, this)
            finish()
        }

        // Each non-null PagingData is submitted from a coroutine tied to the activity lifecycle;
        // null emissions are ignored.
        viewModel.studyCardList.observe(this) {
            lifecycleScope.launchCoroutine {
                it?.let { indexAdapter?.submitData(it) }
            }
        }

        lifecycleScope.launchCoroutine {
            val noteId = noteId
            val chapterId =
                intent.getLongExtra("sectionId", -1).let {
                    if (it != -1L) {
                        it
                    } else {
                        null
                    }
                }
            val orderBy = orderBy
            val mainReasonId = mainReasonId

            // Only reload the cards when the input has changed
            val input = viewModel.studyCardListInput.value
            // Skips a reload when the view model already holds the same input, such as when the
            // activity is recreated while the view model survives.
            if (input == null || input.noteId != noteId || input.sectionId != chapterId ||
                input.orderBy != orderBy || input.mainReasonId != mainReasonId
            ) {
                viewModel.studyCardListInput.value = StudyCardListInput(noteId, chapterId, orderBy, mainReasonId)
            }
        }
    }

    /**
     * Logs the hide click, then replaces the current card's indexStatus in place and redraws only
     * that index item.
     */
    fun updateHiddenState(hiddenState: Boolean) {
        val currentPosition = viewModel.progressLiveData.value ?: 0
        indexAdapter?.snapshot()?.get(currentPosition)?.let {
            scrapNoteLogger.tracker.logEventPairs(
                "click",
                "object" to "review_note_review_page_card_hide_button",
                "card_id" to it.id.toString(),
                "card_index" to (currentPosition + 1).toString(),
                "is_hide" to hiddenState.toString(),
            )
            // Hiding always gives HIDDEN. Unhiding gives CHECK only when the count exceeds
            // studyCount: with studyCount 2, a count of 3 gives CHECK and a count of 2 gives
            // NORMAL.
            val studyStatus = if (hiddenState) StudyStatus.HIDDEN else {
                if ((it.indexStatus?.currentStudyCount ?: 0 ) > it.studyCount) {
                    StudyStatus.CHECK
                } else {
                    StudyStatus.NORMAL
                }
            }
            it.indexStatus = StudyIndexData(status = studyStatus, currentStudyCount = it.indexStatus?.currentStudyCount ?: 0 )
        }
        indexAdapter?.notifyItemChanged(currentPosition)

    }

    /**
     * Logs the review click and stores the new count on the current card, redrawing only that
     * index item.
     */
    fun updateReviewState(
        currentStudyCount: Int,
        currentState: Boolean
    ) {
        val currentPosition = viewModel.progressLiveData.value ?: 0

        indexAdapter?.snapshot()?.get(currentPosition)?.let {
            scrapNoteLogger.tracker.logEventPairs(
                "click",
                "object" to "review_note_review_page_review_check_button",
                "card_id" to it.id.toString(),
                "card_index" to (currentPosition + 1).toString(),
                "is_reviewed" to currentState.toString(),
            )

            // A hidden card stays HIDDEN with the new count. Otherwise the flag alone picks CHECK
            // or NORMAL, without comparing the count with studyCount.
            it.indexStatus = when {
                it.indexStatus?.status == StudyStatus.HIDDEN -> StudyIndexData(status = StudyStatus.HIDDEN, currentStudyCount = currentStudyCount)
                currentState -> StudyIndexData(status = StudyStatus.CHECK, currentStudyCount = currentStudyCount)
                else -> StudyIndexData(status = StudyStatus.NORMAL, currentStudyCount = currentStudyCount)
            }
        }

        indexAdapter?.notifyItemChanged(currentPosition)
    }

    /**
     * Builds three id lists from the loaded snapshot, skipping unloaded entries.
     */
    private fun showReviewCompleteDialog() {
        val list = indexAdapter?.snapshot()

        val hiddenCardList = list?.filter { it?.indexStatus?.status == StudyStatus.HIDDEN }?.mapNotNull { it?.id }

        // Checked means a count above studyCount, whatever the status, so a CHECK card whose count
        // does not exceed studyCount is not included.
        val checkedCardList =
            list?.filter { card ->
                val indexStatus = card?.indexStatus
                card != null && indexStatus != null && indexStatus.currentStudyCount > card.studyCount
            }?.mapNotNull { it?.id }

        // The same test with a count of at most 5: with studyCount 2, a count of 4 is in both
        // lists, while a count of 7 is only in the checked list.
        val fiveTimesCheckedCardList =
            list?.filter { card ->
                val indexStatus = card?.indexStatus
                card != null && indexStatus != null &&
                    indexStatus.currentStudyCount > card.studyCount && indexStatus.currentStudyCount <= 5
            }?.mapNotNull { it?.id }

        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.scrapnote_study_complete_dialog_title)
            // The message shows the hidden and checked counts, but the update below sends the
            // capped list rather than the full checked list.
            setMessage(
                getString(R.string.scrapnote_study_complete_dialog_message).format(
                    hiddenCardList?.size,
                    checkedCardList?.size,
                ),
            )
            setPositiveButton(
                R.string.scrapnote_study_complete_dialog_accept,
            ) { _, _ ->
                // The finish click is tracked only when a card is shown; the review is sent either way.
                currentCard?.let {
                    scrapNoteLogger.tracker.logEventPairs(
                        "click",
                        "object" to "review_note_review_page_review_finish_button",
                        "card_id" to it.id.toString(),
                        "card_index" to ((viewModel.progressLiveData.value ?: 0) + 1).toString(),
                    )
                }
                viewModel.updateStudyCard(fiveTimesCheckedCardList?.let { ArrayList(it) }, hiddenCardList?.let { ArrayList(it) })
            }
            // Rejecting just closes the dialog and leaves the session open.
            setNegativeButton(R.string.scrapnote_study_complete_dialog_reject, null)
        }.show()
    }

    companion object
}
