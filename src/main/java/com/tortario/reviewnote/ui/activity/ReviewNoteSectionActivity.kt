/*
 * Shows the cards of one section of a review note as a paged list, with a placeholder view while
 * loading. onCreate reads the note, section and reason ids from the intent extras and fills the
 * header texts. It then builds the paging adapter, whose listener opens a single card or a study
 * session through activity-result contracts, and calls observeData before building a
 * SectionCardInput for the view model. Each value emitted by the view model's sectionCardList is
 * submitted to the adapter inside a coroutine, and the callback passed to the adapter switches
 * between the placeholder, an empty-list view and a retry button. binding must be set before
 * observeData or setLoading runs, and onCreate keeps that order.
 */
package com.tortario.reviewnote.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.extra
import com.tortario.qanda.core.properties.extraNotNull
import com.tortario.qanda.core.text.EmojiUtil
import com.tortario.qanda.domain.reviewNote.model.SectionCardInput
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ActivityReviewNoteSectionBinding
import com.tortario.reviewnote.ui.adapter.NoteLoadStateAdapter
import com.tortario.reviewnote.ui.adapter.NoteLoadStateType
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardListPagingAdapter
import com.tortario.reviewnote.ui.contract.ReviewNoteCardActivityContract
import com.tortario.reviewnote.ui.contract.ReviewNoteCardActivityContract.CardData
import com.tortario.reviewnote.ui.contract.ReviewNoteStudyContract
import com.tortario.reviewnote.ui.contract.ReviewNoteStudyContract.ReviewNoteStudyData
import com.tortario.reviewnote.ui.fragment.ReviewNoteModeDialogFragment
import com.tortario.reviewnote.ui.viewModel.NoteSectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import extras.ExtraNotNullDelegate
import k5.n_2
import timber.log.Timber
import java.util.concurrent.CancellationException

@AndroidEntryPoint(BaseActivity::class)
class ReviewNoteSectionActivity : Hilt_ReviewNoteSectionActivity() {

    /**
     * Set in onCreate right after super.onCreate; every method that touches views reads it, so
     * none of them may run before setContentView.
     */
    private lateinit var binding: ActivityReviewNoteSectionBinding

    /**
     * Nullable because the listener callbacks and the refresh handler read it through safe calls;
     * it is assigned in onCreate's also block.
     */
    private var cardListAdapter: ReviewNoteCardListPagingAdapter? = null
    private val viewModel by viewModels<NoteSectionViewModel>()

    /**
     * Both launchers are registered as properties, at construction time; their result callbacks
     * are empty, so returning from the card or study screens triggers nothing here.
     */
    private val cardResultLauncher = registerForActivityResult(ReviewNoteCardActivityContract()) {}
    private val studyResultLauncher = registerForActivityResult(ReviewNoteStudyContract()) {}

    private val noteId: Long by extraNotNull()
    /**
     * Falls back to 0 when the extra is missing, unlike noteId and noteCoverId, which use
     * extraNotNull.
     */
    private val sectionId: Long by ExtraNotNullDelegate(0L)
    private val noteCoverId: Long by extraNotNull()
    private val title: String? by extra()
    private val reasonString: String? by extra()
    private val reviewReasonStatus: String? by extra()
    /**
     * 0 means no main reason and becomes null in the SectionCardInput built at the end of
     * onCreate.
     */
    private val mainReasonId: Long by ExtraNotNullDelegate(0L)

    override val isBackButtonVisible: Boolean = true

    private fun observeData() {
        // The placeholder stays visible until the first submitData attempt ends, whatever its
        // outcome.
        setLoading(true)

        viewModel.sectionCardList.observe(this) { items ->
            lifecycleScope.launchCoroutine {
                try {
                    // items may be null; then nothing is submitted, yet the finally block still
                    // hides loading.
                    items?.let { cardListAdapter?.submitData(it) }
                } catch (e: CancellationException) {
                    // Cancellation is ignored; loading is hidden in finally
                } catch (e: Exception) {
                    Toast.makeText(
                        this@ReviewNoteSectionActivity, com.tortario.reviewnote.R.string.error_message_default,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // Any other failure shows the default error toast and is only logged at debug
                    // level.
                    Timber.d(e)
                } finally {
                    setLoading(false)
                }
            }
        }
    }

    /**
     * Called with true once before any data arrives, and with false after each submitData attempt
     * or from the adapter callback.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.shimmer.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            binding.shimmer.shimmerLayout.a()
        } else {
            binding.shimmer.shimmerLayout.b()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_note_section)
        setSupportActionBar(binding.toolbar)

        binding.titleText.text = title

        // A null or blank reason clears the text; otherwise the text becomes " - " followed by the
        // EmojiUtil.convertEmoji result for the reason.
        binding.reasonText.text = if(reasonString.isNullOrBlank()) {
            ""
        } else {
            " - " + EmojiUtil.convertEmoji(requireNotNull(reasonString))
        }

        val adapter = ReviewNoteCardListPagingAdapter(object : ReviewNoteCardListPagingAdapter.EventListener {
            override fun onSectionClick(cardId: Long) {
                // entryPoint falls back to "all" when no reviewReasonStatus extra was passed;
                // backPoint tags this screen as the origin.
                cardResultLauncher.launch(
                    CardData(
                        cardId = cardId,
                        noteId = noteId,
                        noteCoverId = noteCoverId,
                        entryPoint = reviewReasonStatus ?: "all",
                        backPoint = "section_detail_page",
                        viewMode = ReviewNoteCardActivity.Companion.CardViewMode.VIEW
                    )
                )
            }

            override fun onClickReview() {
                val dialog = ReviewNoteModeDialogFragment.newInstance("section_detail_page")
                // The value the dialog reports goes into reviewReasonStatus, while entryPoint
                // stays fixed to this screen's tag.
                dialog.onEntryPointChanged = { entryPoint ->
                    studyResultLauncher.launch(
                        ReviewNoteStudyData(
                            entryPoint = "section_detail_page",
                            noteId = noteId,
                            sectionId = sectionId,
                            reviewReasonStatus = entryPoint,
                            mainReasonId = mainReasonId,
                            noteCoverId = noteCoverId
                        )
                    )
                }
                dialog.show(supportFragmentManager)
            }

            override fun onCardClick(cardId: Long, title: String) {

            }
        }).also {
            cardListAdapter = it
        }

        // The first branch shows the placeholder with a retry button and an error toast. The
        // second hides loading and shows the no-card view when the adapter holds zero items, as
        // for an empty section.
        adapter.f { loadState ->
            if (loadState.a is n_2.a_2) {
                binding.shimmer.root.visibility = View.VISIBLE
                binding.noCard.visibility = View.GONE
                binding.shimmer.shimmerLayout.b()
                binding.shimmer.shimmerLayout.clearAnimation()
                binding.shimmer.refreshButton.visibility = View.VISIBLE
                Toast.makeText(
                    this@ReviewNoteSectionActivity,
                    com.tortario.reviewnote.R.string.error_message_default,
                    Toast.LENGTH_SHORT
                ).show()
            }

            if (loadState.a is n_2.c_2) {
                setLoading(false)
                // itemCount is read through the nullable field; if cardListAdapter were null, null
                // == 0 is false and noCard is hidden.
                binding.noCard.visibility =
                    if (cardListAdapter?.itemCount == 0)
                        View.VISIBLE
                    else
                        View.GONE
            }
        }

        // The recycler gets whatever this call returns for the paging adapter combined with a
        // CARD-type NoteLoadStateAdapter. That adapter's callback calls the same adapter method as
        // the refresh button.
        binding.recyclerView.adapter = cardListAdapter?.m(
            NoteLoadStateAdapter(NoteLoadStateType.CARD) {
                cardListAdapter?.i()
            }
        )

        // Keeps the background view in step with the card list's scroll
        binding.recyclerView.i(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding.syncScrollView.scrollBy(dx, dy)
            }
        })

        // The refresh button hides the placeholder and itself, then retries loading the list.
        binding.shimmer.refreshButton.setOnClickListener {
            binding.shimmer.root.visibility = View.GONE
            binding.shimmer.shimmerLayout.b()
            binding.shimmer.refreshButton.visibility = View.GONE
            cardListAdapter?.i()
        }

        // Runs after cardListAdapter is assigned, so the observer's submitData has a target.
        observeData()

        lifecycleScope.launchCoroutine {
            val sectionCardSource = SectionCardInput(
                noteId = noteId,
                sectionId = sectionId,
                mainReasonId = if(mainReasonId == 0L) {
                    null
                } else {
                    mainReasonId
                }
            )

            // k is called only when d returns null or a value unequal (by !=) to the new input. An
            // equal value, as on a recreated activity with the same extras, leads to no call.
            if (viewModel.sectionCardSource.d() == null) {
                viewModel.sectionCardSource.k(sectionCardSource)
            } else {
                if(viewModel.sectionCardSource.d() != sectionCardSource) {
                    viewModel.sectionCardSource.k(sectionCardSource)
                }
            }
        }
    }
}
