/*
 * Shows one note's review cards as a paged list, with reason chips, a group-by filter and a
 * scrolling themed background, and opens section, card and study screens from it. onViewCreated
 * builds the paging adapter, its load-state handling and the LiveData observers, while onResume
 * calls getCardList, which binds viewModel.cardList once per view and asks for both filters again
 * on each resume. When a launched screen returns RESULT_OK, pendingRefresh is set, and the next
 * count-driven tracking call skips its event and clears the flag. Once a load reaches the n_2.c_2
 * state, NoCardCache records whether this note has any cards, keyed by noteId.
 */
package com.tortario.reviewnote.ui.fragment

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.marginStart
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.tortario.qanda.data.reviewNote.source.local.NoCardCache
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteCardListBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity
import com.tortario.reviewnote.ui.adapter.NoteLoadStateAdapter
import com.tortario.reviewnote.ui.adapter.NoteLoadStateType
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardFragmentAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardListPagingAdapter
import com.tortario.reviewnote.ui.contract.ReviewNoteCardActivityContract
import com.tortario.reviewnote.ui.contract.ReviewNoteSectionContract
import com.tortario.reviewnote.ui.contract.ReviewNoteStudyContract
import com.tortario.reviewnote.ui.viewModel.NoteMainViewModel
import com.tortario.reviewnote.ui.widget.GroupFilter
import com.tortario.reviewnote.ui.widget.OutSideTouchConstraintLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import k5.n_2
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReviewNoteCardListFragment :
    Hilt_ReviewNoteCardListFragment<FragReviewNoteCardListBinding>(
        FragReviewNoteCardListBinding::inflate,
    ) {

    /**
     * Used only by trackExposure and trackSelect.
     */
    @Inject
    lateinit var tracker: Tracker

    /**
     * Created in onViewCreated and cleared in onDestroyView, so the adapter?. calls made from
     * callbacks after the view is gone do nothing.
     */
    private var adapter: ReviewNoteCardListPagingAdapter? = null
    /**
     * Stops getCardList from adding a second cardList observer on each resume. It is reset in
     * onDestroyView because a new view needs its own observer on its own lifecycle owner.
     */
    private var cardListObserved = false
    private var eventListener: ReviewNoteCardFragmentAdapter.EventListener? = null

    private val viewModel: NoteMainViewModel by viewModels()

    /**
     * Lazy because resources are only available once the fragment is attached. It picks which
     * empty-state view the card count toggles.
     */
    private val isTablet by lazy { resources.getBoolean(R.bool.tablet) }

    /**
     * The three launchers are property initializers so they are registered before the fragment
     * starts, as registerForActivityResult requires. All three share refreshDataIfNeeded.
     */
    private val cardLauncher =
        registerForActivityResult(ReviewNoteCardActivityContract()) { refreshDataIfNeeded(it) }

    private val studyLauncher =
        registerForActivityResult(ReviewNoteStudyContract()) { refreshDataIfNeeded(it) }

    private val sectionLauncher =
        registerForActivityResult(ReviewNoteSectionContract()) { refreshDataIfNeeded(it) }

    /**
     * Bundle.getLong returns 0 for a missing key, so this only throws when the arguments bundle
     * itself is null. A missing key gives 0L.
     */
    private val noteCoverId
        get() = arguments?.getLong("noteCoverId") ?: throw IllegalArgumentException("Required value was null.")

    private val noteId
        get() = arguments?.getLong("noteId") ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Reads viewModel.noteId, not the argument noteId. For example, a value of 42 gives "42",
     * while null, 0 or a negative value gives "all".
     */
    private val selectedReasonStatus: String
        get() = if (viewModel.noteId.value != null && (viewModel.noteId.value ?: 0L) > 0L) {
            viewModel.noteId.value.toString()
        } else {
            "all"
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Applied before super inflates the binding, so the inflated views pick up this theme.
        context?.theme?.applyStyle(R.style.Theme_ReviewNote, true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        eventListener = null
        cardListObserved = false
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the exposure event with the last known count when returning to the screen.
        // trackExposure skips it if a refresh is pending.
        viewModel.cardCount.value?.let {
            trackExposure(it)
        }
        // Each resume re-requests both filters and the background theme; the card list is observed
        // once per view.
        getCardList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.outsideTouchLayout.setListener(object : OutSideTouchConstraintLayout.TouchListener {
            override fun onOutsideTouch() {
                // Collapses only a fully expanded filter, not one that is mid-animation. The
                // expanded flag is flipped here after collapse() is called.
                if (binding.groupByFilter.expanded && !binding.groupByFilter.animating) {
                    binding.groupByFilter.collapse()
                    binding.groupByFilter.expanded = !binding.groupByFilter.expanded
                }
            }
        })
        binding.groupByFilter.setListener(object : GroupFilter.SelectListener {
            override fun onExpandStateChanged(enable: Boolean) {
                // Forwards the state only when it differs from the current input, and sets
                // reviewReasonKey so the next trackSelect reports the group-by toggle as its
                // object.
                if (viewModel.groupBySectionInput.value != enable) {
                    viewModel.groupBySectionInput.k(enable)
                    viewModel.reviewReasonKey = "review_note_group_by"
                }
            }

            override fun onGroupClick(view: View) {
                if (isPartiallyHidden(view)) {
                    binding.chipScrollView.apply {
                        // Scrolls so the chip's left edge, minus its start margin, lines up with
                        // the scroll view's left edge.
                        smoothScrollTo(view.left - view.marginStart, view.top)
                    }
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(_rv: RecyclerView, dx: Int, dy: Int) {
                // Moves the background by the same deltas as the list, so the two scroll together.
                binding.scrollingBackground.scrollBy(dx, dy)
            }
        })
        adapter = ReviewNoteCardListPagingAdapter(object : ReviewNoteCardListPagingAdapter.EventListener {
            // Go by the parameters: this callback receives a sectionId and opens the section
            // screen.
            override fun onCardClick(sectionId: Long, title: String) {
                sectionLauncher.launch(
                    ReviewNoteSectionContract.SectionData(
                        noteId,
                        sectionId,
                        noteCoverId,
                        title,
                        viewModel.keyword,
                        selectedReasonStatus,
                        viewModel.noteIdSource.value,
                    ),
                )
            }

            // This callback receives a cardId and opens the card screen in VIEW mode.
            override fun onSectionClick(cardId: Long) {
                cardLauncher.launch(
                    ReviewNoteCardActivityContract.CardData(
                        cardId,
                        noteId,
                        noteCoverId,
                        selectedReasonStatus,
                        "home",
                        ReviewNoteCardActivity.Companion.CardViewMode.VIEW,
                    ),
                )
            }

            override fun onClickReview() {
                val dialog = ReviewNoteModeDialogFragment.newInstance("home")
                // The study screen is launched only when the dialog reports an entry point, and
                // the section argument is passed as null.
                dialog.onEntryPointChangedListener = { entryPoint ->
                    studyLauncher.launch(
                        ReviewNoteStudyContract.ReviewNoteStudyData(
                            "home",
                            noteId,
                            null,
                            entryPoint,
                            viewModel.noteIdSource.value,
                            noteCoverId,
                        ),
                    )
                }
                // commitAllowingStateLoss lets the dialog be added after state is saved. Any
                // thrown failure is passed to ru.a_2.a.d instead of crashing.
                runCatching {
                    childFragmentManager.beginTransaction()
                        .add(dialog, ReviewNoteModeDialogFragment::class.java.canonicalName)
                        .commitAllowingStateLoss()
                }.onFailure { ru.a_2.a.d(it) }
            }
        })
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(_positionStart: Int, _itemCount: Int) {
                super.onItemRangeInserted(_positionStart, _itemCount)
                binding.recyclerView.R()
            }
        })
        // Only two state types of loadState.a are acted on: n_2.a_2 and n_2.c_2. Any other state
        // leaves the shimmer and the cache untouched.
        adapter?.addLoadStateListener { loadState ->
            if (loadState.a is n_2.a_2) {
                binding.shimmer.shimmerLayout.b()
                binding.shimmer.shimmerLayout.clearAnimation()
                // Shows the refresh button, which calls adapter.i() below.
                binding.shimmer.refreshButton.isVisible = true
                Toast.makeText(requireContext(), R.string.review_note_card_detail_error, Toast.LENGTH_SHORT).show()
            }
            if (loadState.a is n_2.c_2) {
                hideShimmer()
                // A null snapshot list is treated the same as an empty one.
                val items = adapter?.snapshot()?.c

                // Stores false for a null or empty snapshot and true otherwise, then calls
                // cardUpdates.k(Unit) in both cases.
                val key = noteId
                if (items == null || items.isEmpty()) {
                    NoCardCache.cardStates[key] = false
                    NoCardCache.cardUpdates.k(Unit)
                } else {
                    NoCardCache.cardStates[key] = true
                    NoCardCache.cardUpdates.k(Unit)
                }
            }
        }
        // The recycler gets the result of adapter.m, given a NoteLoadStateAdapter whose callback
        // calls adapter.i(), the same call as the refresh button.
        binding.recyclerView.adapter =
            adapter?.m(
                NoteLoadStateAdapter(
                    NoteLoadStateType.CARD,
                    { adapter?.i() },
                ),
            )
        binding.shimmer.refreshButton.setOnClickListener {
            adapter?.i()
        }
        viewModel.reviewReason.observe(viewLifecycleOwner) { reason ->
            binding.chipGroup.removeAllViews()
            reason.content.map { content ->
                Chip(binding.chipGroup.context, null).also { chip ->
                    chip.text = content.title
                    chip.isCheckedIconVisible = false
                    chip.isCloseIconVisible = false
                    chip.isCheckable = true
                    chip.setOnClickListener {
                        // A checkable chip has already toggled when its click listener runs.
                        // Unchecking clears noteIdSource, and checking sets it to this reason's
                        // id.
                        if (!chip.isChecked) {
                            viewModel.noteIdSource.k(null)
                        } else {
                            viewModel.noteIdSource.k(content.id)
                        }
                    }
                    // Consumes ACTION_MOVE so a drag does not reach the chip itself. All other
                    // actions fall through to normal handling.
                    chip.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_MOVE) {
                            true
                        } else {
                            false
                        }
                    }
                    val selectedId = viewModel.noteIdSource.value
                    // Restores the selection from noteIdSource on each rebuild. A null source
                    // leaves every chip unchecked.
                    chip.isChecked = selectedId != null && content.id == selectedId
                    binding.chipGroup.addView(chip)
                }
            }
        }
        viewModel.groupFilter.observe(viewLifecycleOwner) { enable ->
            binding.groupFilter.isVisible = enable
        }
        viewModel.error.observe(viewLifecycleOwner) {
            ru.a_2.a.d(it)
            Toast.makeText(requireContext(), R.string.review_note_card_detail_error, Toast.LENGTH_SHORT).show()
        }
        // For example, after a card screen returns RESULT_OK, pendingRefresh is true, so the next
        // count skips trackSelect and clears the flag, and later filter changes log again.
        viewModel.cardCount.observe(viewLifecycleOwner) { count ->
            if (count != null) {
                if (viewModel.firstLoad) {
                    // 첫 진입 시 노출 이벤트 전송
                    trackExposure(count)
                    viewModel.firstLoad = false
                } else {
                    // 필터 변경 등 이후 이벤트 전송
                    if (!viewModel.pendingRefresh) {
                        trackSelect(count)
                    }
                    viewModel.pendingRefresh = false
                }
            }

            // The empty view shows only for a count of exactly 0. A null count hides it.
            if (isTablet) {
                binding.noCardTablet.root.isVisible = count == 0
            } else {
                binding.noCard.root.isVisible = count == 0
            }
        }
        // Called last, after all observers are attached.
        viewModel.reasonIdSource.k(noteId)
    }

    private fun refreshDataIfNeeded(result: Int) {
        // Ignores every result other than RESULT_OK, and results that arrive when the fragment is
        // not attached.
        if (result == Activity.RESULT_OK && isAdded) {
            viewModel.pendingRefresh = true
        }
    }

    private fun getCardList() {
        // Each emitted flow starts a new collector on the view's lifecycle scope. Cancellation
        // when that scope ends is swallowed, and any other exception hides the shimmer, shows a
        // toast and is passed to ru.a_2.a.d.
        if (!cardListObserved) viewModel.cardList.observe(viewLifecycleOwner) { data ->
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    data.collect { pagingData ->
                        adapter?.submitData(pagingData)
                    }
                } catch (e: CancellationException) {
                    // noop
                } catch (e: Exception) {
                    hideShimmer()
                    Toast.makeText(
                        requireContext(),
                        R.string.review_note_card_detail_error,
                        Toast.LENGTH_SHORT,
                    ).show()
                    ru.a_2.a.d(e)
                }
            }
        }
        // Everything after the guard runs on each call: both filter requests and the background
        // theme load.
        cardListObserved = true
        viewModel.getGroupFilter()
        viewModel.getReviewFilter()

        // The background URL may be absent from the arguments, and then null is passed.
        binding.recyclerView.loadThemeUrl(arguments?.getString("backgroundUrl"))
    }

    private fun hideShimmer() {
        binding.shimmer.let {
            it.root.isGone = true
            // The root is hidden before shimmerLayout.b() is called.
            it.shimmerLayout.b()
        }
    }

    companion object {
        /**
         * Compares the chip's bounds with the scroll view's visible drawing rect. For example,
         * with a visible rect from 100 to 500, a chip spanning 80 to 180 counts as partially
         * hidden.
         */
        private fun ReviewNoteCardListFragment.isPartiallyHidden(view: View): Boolean {
            val r = Rect()
            binding.chipScrollView.getDrawingRect(r)
            return r.left > view.left || r.right < view.right
        }
    }

    private fun trackExposure(count: Int) {
        // Skipped while a refresh is pending, and the flag is cleared either way, so only one
        // event is suppressed.
        if (!viewModel.pendingRefresh) {
            tracker.logEvent(
                "view",
                "object" to "review_note_home",
                "review_reason_status" to selectedReasonStatus,
                "note_id" to noteId,
                "note_cover_id" to noteCoverId,
                "group_by_status" to groupByStatus(viewModel.groupBySection.value),
                "exposed_card_count" to count,
            )
        }
        viewModel.pendingRefresh = false
    }

    private fun trackSelect(count: Int) {
        // Unlike trackExposure, this ignores pendingRefresh, so its caller checks that flag.
        tracker.logEvent(
            "select",
            "object" to viewModel.reviewReasonKey,
            "review_reason_status" to selectedReasonStatus,
            "note_id" to noteId,
            "note_cover_id" to noteCoverId,
            "group_by_status" to groupByStatus(viewModel.groupBySection.value),
            "exposed_card_count" to count,
        )
    }

    /**
     * Only true maps to "section". Both false and null map to "card".
     */
    private fun groupByStatus(groupBySection: Boolean?) = when {
        groupBySection == true -> "section"
        else -> "card"
    }
}
