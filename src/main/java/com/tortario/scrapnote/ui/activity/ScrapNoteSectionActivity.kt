/*
 * Shows one section of a scrap note as a paged list of cards, using note, section, cover, title,
 * reason and filter values taken from the launching intent. onCreate binds the layout and builds
 * the paging adapter. The adapter's listener opens a card directly, or opens a study session after
 * the user picks a mode in a dialog, and a non-null result from either refreshes the list. Data
 * moves from the view model's sectionCardInput, set in onCreate, to sectionCardList, which
 * observeData hands to the adapter. A shimmer placeholder shows while loading and becomes a retry
 * state when a refresh fails.
 */
package com.tortario.scrapnote.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.longExtra
import com.tortario.qanda.core.properties.longExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.core.text.EmojiUtil
import com.tortario.qanda.domain.scrapnote.model.SectionCardInput
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ActivityScrapNoteSectionBinding
import com.tortario.scrapnote.ui.adapter.NoteLoadStateType
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardListPagingAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteLoadStateAdapter
import com.tortario.scrapnote.ui.contract.ScrapNoteCardActivityContract
import com.tortario.scrapnote.ui.contract.ScrapNoteStudyContract
import com.tortario.scrapnote.ui.fragment.ScrapNoteModeDialogFragment
import com.tortario.scrapnote.ui.viewModel.NoteSectionViewModel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.concurrent.CancellationException

@AndroidEntryPoint(BaseActivity::class)
class ScrapNoteSectionActivity : Hilt_ScrapNoteSectionActivity() {

    /**
     * Scoped to the activity, so the view model and its sectionCardInput outlive a configuration
     * change; the input check in onCreate relies on this.
     */
    private val viewModel by viewModels<NoteSectionViewModel>()

    private val noteId by longExtraDefault()
    private val sectionId by longExtra()
    private val noteCoverId by longExtraDefault()
    private val title by stringExtraDefault()
    private val reasonString by stringExtraDefault()
    private val reviewReasonStatus by stringExtraDefault()
    /**
     * A value of 0 is treated as "no main reason" when the card input is built.
     */
    private val mainReasonId by longExtra()
    private var cardAdapter: ScrapNoteCardListPagingAdapter? = null

    private lateinit var binding: ActivityScrapNoteSectionBinding

    override val isContactActivity: Boolean = true

    /**
     * run only executes for a non-null result, so a dismissed card screen that returns null leaves
     * the list as it is.
     */
    private val cardResultLauncher =
        registerForActivityResult(ScrapNoteCardActivityContract()) { result ->
            result?.run {
                cardAdapter?.refresh()
            }
        }

    private val studyResultLauncher =
        registerForActivityResult(ScrapNoteStudyContract()) { result ->
            result?.run {
                cardAdapter?.refresh()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_scrap_note_section)

        setSupportActionBar(binding.toolbar)
        binding.titleText.text = title
        // A null or blank reason adds nothing after the title, and any other reason becomes a
        // suffix such as " - x". requireNotNull cannot throw here because the null case went to
        // the first branch.
        binding.reasonText.text = if (reasonString.isNullOrBlank()) {
            ""
        } else {
            " - ${EmojiUtil.convertEmoji(requireNotNull(reasonString))}"
        }

        cardAdapter = ScrapNoteCardListPagingAdapter(
            object : ScrapNoteCardListPagingAdapter.EventListener {
                override fun onCardClick(cardId: Long) {
                    // A missing reviewReasonStatus extra is sent as "all".
                    cardResultLauncher.launch(
                        ScrapNoteCardActivityContract.CardData(
                            cardId,
                            noteId,
                            noteCoverId,
                            reviewReasonStatus ?: "all",
                            "section_detail_page",
                            ScrapNoteCardActivity.Companion.CardViewMode.VIEW
                        )
                    )
                }

                override fun onSectionClick(sectionId: Long, sectionTitle: String) {
                    // no action for this event on the section page
                }

                override fun onReviewClick() {
                    val dialog = ScrapNoteModeDialogFragment.newInstance("section_detail_page")
                    // The study screen opens only once a mode is chosen. sectionId here is the
                    // activity's property, because this method has no parameter that hides it.
                    dialog.onModeSelected = { mode ->
                        studyResultLauncher.launch(
                            ScrapNoteStudyContract.ScrapNoteStudyData(
                                "section_detail_page",
                                noteId,
                                sectionId,
                                mode,
                                mainReasonId,
                                noteCoverId
                            )
                        )
                    }
                    dialog.showDialog(supportFragmentManager)
                }
            }
        )

        // Only the refresh state is handled here, and failed appends are left to the footer
        // adapter. Loading is ignored because observeData already turned the shimmer on. On Error
        // the placeholder stays visible but is frozen and shows a retry button.
        cardAdapter?.addLoadStateListener { loadState ->
            when (loadState.refresh) {
                is LoadState.Error -> {
                    binding.shimmer.root.isVisible = true
                    binding.noCard.isVisible = false
                    binding.shimmer.shimmerLayout.stopShimmer()
                    binding.shimmer.shimmerLayout.clearAnimation()
                    binding.shimmer.refreshButton.isVisible = true
                    Toast.makeText(this, R.string.error_default, Toast.LENGTH_SHORT).show()
                }
                is LoadState.NotLoading -> {
                    setLoading(false)
                    // This runs after a finished load, so an empty result shows the no-card view.
                    // A null adapter compares unequal to 0 and hides it.
                    binding.noCard.isVisible = cardAdapter?.itemCount == 0
                }
                else -> {
                }
            }
        }

        // withLoadStateFooter wraps the card adapter in a ConcatAdapter, so the RecyclerView gets
        // the wrapper, and the footer's retry refreshes the inner adapter.
        binding.recyclerView.adapter = cardAdapter?.withLoadStateFooter(
            ScrapNoteLoadStateAdapter(NoteLoadStateType.CARD) {
                cardAdapter?.refresh()
            }
        )

        // keeps the header in step with the card list
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Moves the header by the same deltas as the list, so the two stay aligned.
                binding.scrollHeader.scrollBy(dx, dy)
            }
        })

        binding.shimmer.refreshButton.setOnClickListener {
            cardAdapter?.refresh()
        }

        observeData()

        // The input is set only when none exists or it differs, compared with !=. An activity
        // recreated with the same intent then reuses the current list and does not load it again.
        lifecycleScope.launchCoroutine {
            val input = SectionCardInput(
                noteId,
                sectionId,
                mainReasonId.takeIf { it != 0L }
            )
            if (viewModel.sectionCardInput.value == null) {
                viewModel.sectionCardInput.setValue(input)
            } else if (viewModel.sectionCardInput.value != input) {
                viewModel.sectionCardInput.setValue(input)
            }
        }
    }

    private fun observeData() {
        setLoading(true)
        // Each emission starts its own coroutine. submitData suspends while that PagingData is
        // current, so the finally block clears loading once the submission ends, fails or is
        // cancelled.
        viewModel.sectionCardList.observe(this) { cards ->
            lifecycleScope.launchCoroutine {
                try {
                    val adapter = cardAdapter
                    if (adapter != null && cards != null) {
                        adapter.submitData(cards)
                    }
                } catch (e: CancellationException) {
                    // cancellation only ends the loading state
                } catch (e: Exception) {
                    Toast.makeText(
                        this@ScrapNoteSectionActivity,
                        R.string.error_default,
                        Toast.LENGTH_SHORT
                    ).show()
                    Timber.e(e)
                } finally {
                    setLoading(false)
                }
            }
        }
    }

    /**
     * Visibility and the shimmer animation are switched together, so the shimmer never animates
     * while it is hidden.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.shimmer.root.isVisible = isLoading
        when (isLoading) {
            true -> binding.shimmer.shimmerLayout.startShimmer()
            false -> binding.shimmer.shimmerLayout.stopShimmer()
        }
    }
}
