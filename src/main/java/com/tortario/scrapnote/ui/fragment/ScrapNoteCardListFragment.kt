/*
 * Shows one note's cards as a paged list, with a row of review-reason chips, a group-by filter, a
 * loading shimmer and empty-state views, and opens card, section and study screens whose results
 * trigger a refresh. onViewCreated builds the paging adapter and registers the view-model
 * observers that draw chips, filters and empty states. onResume then starts collecting the paged
 * card stream into that adapter. The adapter's load states drive the shimmer and error toast, and
 * record in NoCardCache whether the note has any cards. The loaded, autoRefresh and
 * reviewReasonTag fields on the view model decide which analytics event a new card count logs.
 */
package com.tortario.scrapnote.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.scrapnote.source.local.NoCardCache
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteCardListBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity
import com.tortario.scrapnote.ui.adapter.NoteLoadStateType
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardFragmentAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardListPagingAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteLoadStateAdapter
import com.tortario.scrapnote.ui.contract.ScrapNoteCardActivityContract
import com.tortario.scrapnote.ui.contract.ScrapNoteSectionContract
import com.tortario.scrapnote.ui.contract.ScrapNoteStudyContract
import com.tortario.scrapnote.ui.viewModel.NoteMainViewModel
import com.tortario.scrapnote.ui.widget.GroupFilter
import com.tortario.scrapnote.ui.widget.OutSideTouchConstraintLayout
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.paging.LoadState
import java.util.concurrent.CancellationException
import javax.inject.Inject
import timber.log.Timber
import androidx.core.view.MarginLayoutParamsCompat

@AndroidEntryPoint(BaseFragment::class)
class ScrapNoteCardListFragment : Hilt_ScrapNoteCardListFragment<FragScrapNoteCardListBinding>(
    FragScrapNoteCardListBinding::inflate
) {
    companion object {
        /**
         * Compares the scroll view's drawing rect (its visible area in scroll coordinates) with
         * the chip's left and right edges, so a chip cut off on either side counts as partially
         * hidden.
         */
        fun ScrapNoteCardListFragment.isPartiallyHidden(view: View): Boolean {
            val rect = Rect()
            binding.chipScrollView.getDrawingRect(rect)
            return (rect.left > view.left || rect.right < view.right)
        }

        /**
         * Used both when the first load finishes and when collecting the card stream fails, so the
         * placeholder never stays on screen after either outcome.
         */
        fun ScrapNoteCardListFragment.hideShimmer() {
            binding.shimmer.root.visibility = View.GONE
            binding.shimmer.shimmerLayout.stopShimmer()
        }
    }

    @Inject
    lateinit var tracker: Tracker

    internal val viewModel by viewModels<NoteMainViewModel>()

    private var pagingAdapter: ScrapNoteCardListPagingAdapter? = null
    private var cardListObserved = false
    internal var eventListener: ScrapNoteCardFragmentAdapter.EventListener? = null

    /**
     * A null result becomes -1, so only a non-negative index is logged and refreshes the list; for
     * example 3 is logged and refreshes, while null or -1 does nothing.
     */
    private val cardLauncher = registerForActivityResult(ScrapNoteCardActivityContract()) {
        if ((it ?: -1) > -1) {
            tracker.logEventPairs(
                "click",
                Pair("object", "review_note_card_possible_view"),
                Pair("result", it)
            )

            pagingAdapter?.refresh()
        }
    }

    /**
     * Refreshes on any result, including a cancelled study screen, because studying may have
     * changed the cards.
     */
    private val studyLauncher = registerForActivityResult(ScrapNoteStudyContract()) {
        pagingAdapter?.refresh()
    }

    /**
     * Lazy so that resources are read on first use, after the fragment is attached, not when the
     * field is created.
     */
    private val isTablet: Boolean by lazy {
        resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Same rule as the card launcher: only a non-negative list index is logged with the current
     * filter state and refreshes the list.
     */
    private val sectionLauncher = registerForActivityResult(ScrapNoteSectionContract()) {
        if ((it ?: -1) > -1) {
            tracker.logEventPairs(
                "click",
                Pair("object", "review_note_qustion_list_possible_view"),
                Pair("review_reason_status", getReviewReasonStatus()),
                Pair("q_id", getViewModel().noteId.value),
                Pair("question_list_idx", it),
                Pair("note_cover_id", getNoteCoverId()),
                Pair("note_id", getNoteId())
            )

            pagingAdapter?.refresh()
        }
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so requireNotNull throws only when the fragment
     * has no arguments at all.
     */
    internal fun getNoteId(): Long {
        return requireNotNull(arguments?.getLong("noteId"))
    }

    private fun getNoteCoverId(): Long {
        return requireNotNull(arguments?.getLong("noteCoverId"))
    }

    /**
     * The elvis binds tighter than the comparison, so this reads as (value ?: 0) > 0: a selected
     * reason id of 5 gives "5", and null or 0 gives "all".
     */
    private fun getReviewReasonStatus() =
        if (getViewModel().noteIdData.value != null && getViewModel().noteIdData.value ?: 0L > 0) {
            getViewModel().noteIdData.value.toString()
        } else {
            "all"
        }

    private fun getViewModel(): NoteMainViewModel = viewModel

    /**
     * Called from every onResume, so the cardListObserved flag keeps one LiveData observer per
     * view; onDestroyView clears the flag so a recreated view registers again.
     */
    internal fun setupObservers() {
        if (!cardListObserved) getViewModel().cardList.observe(viewLifecycleOwner) { data ->
            viewLifecycleOwner.lifecycleScope.launchCoroutine {
                try {
                    // submitData suspends while the stream is live. Because onResume runs after
                    // onViewCreated, pagingAdapter has already been created here.
                    data.collect {
                        pagingAdapter?.submitData(it)
                    }
                } catch (e: CancellationException) {
                    // cancellation ends collecting without an error message
                } catch (e: Exception) {
                    // Any other failure hides the shimmer and shows a retry toast instead of
                    // crashing; the list keeps whatever it already showed.
                    hideShimmer()
                    Toast.makeText(requireContext(), R.string.common_error_retry, Toast.LENGTH_SHORT)
                        .show()
                    Timber.e(e)
                }
            }
        }

        cardListObserved = true

        // Filters and the background theme are reloaded on every resume, not only on the first
        // one.
        getViewModel().loadGroupFilter()

        getViewModel().loadReviewFilter()

        val backgroundUrl = arguments?.getString("backgroundUrl")

        binding.recyclerView.loadThemeUrl(backgroundUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Applied before super inflates the binding, so the layout resolves its attributes against
        // ScrapNoteTheme; force set to true lets it override values the theme already has.
        context?.theme?.applyStyle(R.style.ScrapNoteTheme, true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the adapter and listener lets the destroyed view's objects be released;
        // launcher callbacks use ?. and so do nothing while no view exists.
        pagingAdapter = null

        eventListener = null

        cardListObserved = false
    }

    override fun onResume() {
        super.onResume()

        // A count that is already known, as when coming back from another screen, is tracked again
        // on each resume.
        getViewModel().cardCountData.value?.let {
            trackExposure(it)
        }

        setupObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.outsideTouchLayout.setListener(object :
            OutSideTouchConstraintLayout.TouchListener {
            override fun onOutsideTouch() {
                val filter = binding.filter
                // A collapse is skipped while the filter is still animating, to avoid interrupting
                // it; after collapsing, the expanded flag, which was true, is flipped to false.
                if (filter.isExpanded && !filter.isAnimating) {
                    filter.collapse()
                    filter.isExpanded = !filter.isExpanded
                }
            }
        })

        binding.filter.setListener(object : GroupFilter.SelectListener {
            override fun onContainerClicked(view: View) {
                if (isPartiallyHidden(view)) {
                    // Scrolls so that the chip's start margin lines up with the left edge: a chip
                    // at left 300 with a 16 start margin scrolls to x 284.
                    binding.chipScrollView.smoothScrollTo(
                        view.left - if (view.layoutParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(view.layoutParams as ViewGroup.MarginLayoutParams) else 0,
                        view.top
                    )
                }
            }

            override fun onExpandedChanged(isReview: Boolean) {
                val model = getViewModel()
                // Writes only on a real change, so observers of groupBySection are not triggered
                // twice; the tag then names the cause in the next select event from the card count
                // observer.
                if (model.groupBySection.value != isReview) {
                    model.groupBySection.value = isReview
                    model.reviewReasonTag = "review_note_group_by"
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Moves the background by the same delta as the list so the two scroll together.
                binding.scrollingBackground.scrollBy(dx, dy)
            }
        })

        pagingAdapter = ScrapNoteCardListPagingAdapter(
            object : ScrapNoteCardListPagingAdapter.EventListener {
                override fun onReviewClick() {
                    // The chosen mode arrives through onModeSelected and is passed with the note,
                    // reason and cover ids to the study screen.
                    ScrapNoteModeDialogFragment.newInstance("home").apply {
                        onModeSelected = {
                            studyLauncher.launch(
                                ScrapNoteStudyContract.ScrapNoteStudyData(
                                    "home",
                                    getNoteId(),
                                    null,
                                    it,
                                    getViewModel().noteId.value,
                                    getNoteCoverId()
                                )
                            )
                        }
                    }.showDialog(childFragmentManager)
                }

                override fun onSectionClick(id: Long, title: String) {
                    // Passes the current search query and reason status, so the section screen
                    // opens with the same filtering.
                    sectionLauncher.launch(
                        ScrapNoteSectionContract.SectionData(
                            getNoteId(),
                            id,
                            getNoteCoverId(),
                            title,
                            getViewModel().searchQuery,
                            getReviewReasonStatus(),
                            getViewModel().noteId.value
                        )
                    )
                }

                override fun onCardClick(id: Long) {
                    cardLauncher.launch(
                        ScrapNoteCardActivityContract.CardData(
                            cardId = id,
                            noteId = getNoteId(),
                            noteCoverId = getNoteCoverId(),
                            reasonStatus = getReviewReasonStatus(),
                            entryPoint = "home",
                            mode = ScrapNoteCardActivity.Companion.CardViewMode.VIEW
                        )
                    )
                }
            })

        pagingAdapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(position: Int, itemCount: Int) {
                super.onItemRangeInserted(position, itemCount)

                // Inserted items can change the decorations of items already on screen, so all
                // decorations are recomputed instead of only the new rows.
                binding.recyclerView.invalidateItemDecorations()
            }
        })

        pagingAdapter?.addLoadStateListener { state ->
            if (state.refresh is LoadState.Error) {
                // On a failed refresh the shimmer stops but stays visible, with its refresh button
                // shown as the way to retry.
                binding.shimmer.shimmerLayout.stopShimmer()
                binding.shimmer.shimmerLayout.clearAnimation()
                binding.shimmer.refreshButton.visibility = View.VISIBLE
                Toast.makeText(requireContext(), R.string.common_error_retry, Toast.LENGTH_SHORT)
                    .show()
            }

            if (state.refresh is LoadState.NotLoading) {
                hideShimmer()

                // The snapshot holds only the items loaded so far. A null or empty result marks
                // the note as having no cards, and unitEvents is then set in both branches to
                // notify listeners that the map changed.
                val cards = pagingAdapter?.snapshot()?.items

                if (cards.isNullOrEmpty()) {
                    NoCardCache.cardRequiredMap[getNoteId()] = false
                    NoCardCache.unitEvents.value = Unit
                } else {
                    NoCardCache.cardRequiredMap[getNoteId()] = true
                    NoCardCache.unitEvents.value = Unit
                }
            }
        }

        binding.recyclerView.apply {
            // The footer shows paging state for appended pages, and its retry refreshes the whole
            // list.
            adapter = pagingAdapter?.withLoadStateFooter(
                ScrapNoteLoadStateAdapter(
                    NoteLoadStateType.CARD
                ) { pagingAdapter?.refresh() }
            )
        }

        binding.shimmer.refreshButton.setOnClickListener {
            pagingAdapter?.refresh()
        }

        // Rebuilds every chip on each emission; map is used only for its side effect, and its
        // result list is discarded.
        getViewModel().reviewReasonData.observe(viewLifecycleOwner) { entity ->
            binding.chipGroup.removeAllViews()

            entity.content.map { content ->
                Chip(binding.chipGroup.context).apply {
                    text = content.title

                    isCheckedIconVisible = false
                    isCloseIconVisible = false
                    isCheckable = true

                    setOnClickListener(
                        ReviewReasonChipListener(
                            this@ScrapNoteCardListFragment,
                            this,
                            content
                        )
                    )

                    setOnTouchListener(CardListTouchListener(this@ScrapNoteCardListFragment))

                    // A chip starts checked only when its content id equals the selected reason
                    // id; if nothing is selected, none is checked.
                    isChecked =
                        getViewModel().noteId.value != null && content.id == getViewModel().noteId.value
                }.also {
                    binding.chipGroup.addView(it)
                }
            }
        }

        getViewModel().groupFilterData.observe(viewLifecycleOwner) { enable ->
            binding.groupFilter.isVisible = enable
        }

        getViewModel().errorData.observe(viewLifecycleOwner) {
            Timber.e(it)
            Toast.makeText(requireContext(), R.string.common_error_retry, Toast.LENGTH_SHORT).show()
        }

        // When autoRefresh is set, an exposure event is logged and the flag is cleared. Otherwise
        // a select event carrying reviewReasonTag is logged unless loaded is true, and loaded is
        // then reset.
        getViewModel().cardCountData.observe(viewLifecycleOwner) { cardCount ->
            cardCount?.let {
                if (getViewModel().autoRefresh) {
                    trackExposure(it)

                    getViewModel().autoRefresh = false
                } else {
                    if (getViewModel().loaded.not()) {
                        tracker.logEventPairs(
                            "select",
                            Pair("object", getViewModel().reviewReasonTag),
                            Pair("review_reason_status", getReviewReasonStatus()),
                            Pair("note_id", getNoteId()),
                            Pair("note_cover_id", getNoteCoverId()),
                            Pair(
                                "group_by_status",
                                if (getViewModel().reviewOnlyData.value == true) "section" else "card"
                            ),
                            Pair("exposed_card_count", cardCount)
                        )
                    }

                    getViewModel().loaded = false
                }
            }

            // A null count gives false here, so the empty view is hidden until a count of exactly
            // 0 arrives; tablets and phones each have their own empty layout.
            if (isTablet) {
                binding.noCardTablet.root.isVisible = cardCount == 0
            } else {
                binding.noCard.root.isVisible = cardCount == 0
            }
        }

        // Assigned last, after all the observers above are registered.
        getViewModel().sectionId.value = getNoteId()
    }

    /**
     * Logs the home view event only while loaded is false; loaded is then set to false whether or
     * not an event was logged.
     */
    private fun trackExposure(cardCount: Int) {
        if (getViewModel().loaded.not()) {
            tracker.logEventPairs(
                "view",
                Pair("object", "review_note_home"),
                Pair("review_reason_status", getReviewReasonStatus()),
                Pair("note_id", getNoteId()),
                Pair("note_cover_id", getNoteCoverId()),
                Pair("group_by_status",
                    if (getViewModel().reviewOnlyData.value == true) "section" else "card"
                ),
                Pair("exposed_card_count", cardCount)
            )
        }

        getViewModel().loaded = false
    }
}
