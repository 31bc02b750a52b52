/*
 * Shows review notes as a row of covers in a RecyclerView whose single selection drives a
 * ViewPager2 of card pages, and keeps the two in step. Paged data from the view model's use case
 * goes into noteListAdapter. An AdapterDataObserver copies each change into cardFragmentAdapter,
 * the selection predicate moves the pager when a cover is selected, and onPageSelected selects the
 * matching cover when the pager moves. NoCardCache decides whether the overlay image fades in for
 * the selected note. The fab opens the camera, its image is handed to card creation, and an added
 * card reloads the list.
 */
package com.tortario.reviewnote.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.data.reviewNote.source.local.NoCardCache
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.qanda.domain.reviewNote.usecase.GetNoteListUseCase
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.reviewnote.databinding.FragReviewNoteMainBinding
import com.tortario.reviewnote.ui.adapter.NoteLoadStateAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteCardFragmentAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteListAdapter
import com.tortario.reviewnote.ui.adapter.SimpleDetailsLookUp
import com.tortario.reviewnote.ui.adapter.SimpleKeyProvider
import com.tortario.reviewnote.ui.contract.CreateCardContract
import com.tortario.reviewnote.ui.contract.NoteContractModel
import com.tortario.reviewnote.ui.contract.ReviewNoteSettingActivityActivityContract
import com.tortario.reviewnote.ui.viewModel.NoteMainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import timber.log.Timber

@AndroidEntryPoint
class ReviewNoteMainFragment :
    Hilt_ReviewNoteMainFragment<FragReviewNoteMainBinding>(FragReviewNoteMainBinding::inflate) {

    @Inject
    lateinit var tracker: Tracker

    /**
     * Nullable so onDestroyView can release it; every use goes through ?. so callbacks that arrive
     * after that do nothing.
     */
    private var noteListAdapter: ReviewNoteListAdapter? = null
    private var cardFragmentAdapter: ReviewNoteCardFragmentAdapter? = null
    private val viewModel by viewModels<NoteMainViewModel>()
    /**
     * Cover id of the selected note, set when the first page is inserted and when the pager
     * selects a different page.
     */
    private var currentCoverId: Long? = null
    /**
     * Holds the collecting coroutine so onDestroyView can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Read once on first use; 0 when the argument is missing, and then the first insert selects
     * the last item instead of a target note.
     */
    private val targetNoteId : Long by lazy {
        arguments?.getLong("noteId") ?: 0L
    }

    /**
     * Passed to getNoteList and, together with targetNoteId, decides whether the first insert
     * selects a specific note.
     */
    private val targetNoteOrder: Int by lazy {
        arguments?.getInt("noteOrder") ?: 0
    }

    private val manageNoteLauncher =
        registerForActivityResult(ReviewNoteSettingActivityActivityContract()) {
        }

    /**
     * The camera result is destructured into the returned intent and a token. The image Uri is
     * passed on to card creation together with the currently selected note id, which is -1 when
     * nothing is selected. The token is only logged.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) {
        it?.let { (intent, _, token) ->
            val note = NoteContractModel(
                noteId = getSelectedNoteId(),
            )
            intent.data?.let { createCardLauncher.launch(Pair(it, note)) }
            token?.let { tracker.contractCamType(it) }
        }
    }
    /**
     * Only an ADDED result reloads; any other result, including null, leaves the list as it is.
     */
    private val createCardLauncher = registerForActivityResult(
        CreateCardContract()
    ) { result ->
        if (result?.first == CardCountChanged.ADDED) {
            reloadCurrentLoadedItem()
        }
    }

    /**
     * While the error view is shown there is no loaded data to refresh, so the whole collection is
     * restarted behind the shimmer; otherwise a Paging refresh re-fetches the current data.
     */
    private fun reloadCurrentLoadedItem() {
        if (binding.errorView.root.isVisible) {
            binding.errorView.root.isVisible = false
            setLoadingState(true)
            initData()
        } else {
            noteListAdapter?.refresh()
        }
    }

    /**
     * The overlay fades in when NoCardCache says no card should be shown for the note, and fades
     * out otherwise. The alpha checks start an animation only from a finished end state, so a
     * value in the middle of a fade matches neither branch.
     */
    private fun updateFabAlpha(noteId: Long) {
        if (NoCardCache.shouldShowCard(noteId).not() && binding.overlayImage.alpha == 0f) {
            binding.overlayImage.animate().alpha(1f).setDuration(300).start()
        } else if (NoCardCache.shouldShowCard(noteId) && binding.overlayImage.alpha == 1f) {
            binding.overlayImage.animate().alpha(0f).setDuration(300).start()
        }
    }

    /**
     * Selection is single, so the first key is the only one; -1 when there is no adapter, no
     * tracker or no selection.
     */
    private fun getSelectedNoteId(): Long {
        return noteListAdapter?.selection?.selection?.firstOrNull() ?: -1
    }

    /**
     * collect suspends for as long as the flow is active. A CancellationException from
     * onDestroyView is swallowed so it does not show the error view; any other exception shows the
     * error view and stops the shimmer.
     */
    private fun initData() {
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                setLoadingState(true)
                viewModel.noteListUseCase.getNoteList(GetNoteListUseCase.Screen.MANAGE, targetNoteOrder).collect {
                    noteListAdapter?.submitData(it)
                }
            } catch (e: CancellationException) {
                //do nothing
            } catch (e: Exception) {
                binding.errorView.root.isVisible = true
                setLoadingState(false)
                Timber.d(e)
            }
        }

        // Existing observers are removed first, so calling initData again from
        // reloadCurrentLoadedItem does not register a second observer.
        NoCardCache.cardUpdatesView.removeObservers(viewLifecycleOwner)
        NoCardCache.cardUpdatesView.observe(viewLifecycleOwner) {
            if (it != null) {
                updateFabAlpha(getSelectedNoteId())
            }
        }
    }

    private fun setLoadingState(loading: Boolean) {
        binding.shimmer.apply {
            root.isVisible = loading
            binding.fab.isVisible = loading.not()
            if (loading) shimmerLayout.startShimmer() else shimmerLayout.stopShimmer()
        }
    }

    /**
     * Drops both adapters, removes the note arguments, resets the shared NoCardCache state and
     * stops the data collection.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        noteListAdapter = null
        cardFragmentAdapter = null
        arguments?.remove("noteOrder")
        arguments?.remove("noteId")
        NoCardCache.cardStates.clear()
        NoCardCache.cardUpdates.value = null
        loadJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noteListAdapter = ReviewNoteListAdapter(object : ReviewNoteListAdapter.EventListener {
            override fun onCoverClick(item: CoverItem) {
                when(item.type) {
                    CoverItemType.NORMAL -> {
                        // A cover without content selects key 0.
                        noteListAdapter?.selection?.select(item.content?.id ?: 0)
                    }
                    CoverItemType.MANAGE -> manageNoteLauncher.launch(Unit)
                    else -> {}
                }

            }
        }, tracker).apply {
            // Mirrors the paging snapshot into the card adapter after every change, so pager page
            // i always shows list item i.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                private fun syncCardAdapter() {
                    val items = noteListAdapter?.snapshot()?.items ?: return
                    cardFragmentAdapter?.setItems(items)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    syncCardAdapter()
                    // Pager positions are notified only when the change starts within the card
                    // adapter's current count.
                    if (positionStart <= (cardFragmentAdapter?.itemCount ?: 0)) {
                        cardFragmentAdapter?.notifyItemRangeChanged(positionStart, itemCount)
                    }
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    val items = noteListAdapter?.snapshot()?.items ?: return
                    cardFragmentAdapter?.setItems(items)
                    // An insert at position 0 means a first page was loaded at the top. The
                    // selection goes to the target note when both the id and the order are
                    // positive, and otherwise to the last item.
                    if (positionStart == 0) {
                        if (targetNoteId > 0 && targetNoteOrder > 0) {
                            noteListAdapter?.selection?.select(targetNoteId)
                            items.firstOrNull { it.content?.id == targetNoteId }
                                ?.content
                                ?.noteCover
                                ?.let { cover ->
                                    currentCoverId = cover.id
                                }
                        } else {
                            noteListAdapter?.selection?.select(items.last().content?.id ?: 0)
                            currentCoverId = items.last().content?.noteCover?.id ?: 0
                        }
                    }
                    // Rebinds every page from the insert point to the end. For example, 30 items
                    // with an insert at 20 notifies 30 - 20 = 10 pages starting at 20.
                    cardFragmentAdapter?.notifyItemRangeChanged(
                        positionStart,
                        items.size - positionStart
                    )
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    syncCardAdapter()
                    cardFragmentAdapter?.notifyItemMoved(fromPosition, toPosition)
                    // The moved page is also marked as changed so it is rebound at its new
                    // position.
                    cardFragmentAdapter?.notifyItemChanged(toPosition)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    syncCardAdapter()
                    if(positionStart <= (cardFragmentAdapter?.itemCount ?: 0)) {
                        // A removal shifts every later page, so the whole pager is rebound rather
                        // than one range.
                        cardFragmentAdapter?.notifyDataSetChanged()
                    }
                }
            })
        }
        binding.noteRecycler.adapter = noteListAdapter?.withLoadStateFooter(
            NoteLoadStateAdapter {
                noteListAdapter?.retry()
            },
        )
        // No item animations, so the frequent notifyItemChanged calls from the app bar listener
        // redraw without change animations.
        binding.noteRecycler.itemAnimator = null
        // 8 dp converted to pixels, used as horizontal spacing between covers.
        val spacing = 8.dp.toInt()
        binding.noteRecycler.addItemDecoration(SimpleItemDecoration(horizontal = spacing))

        noteListAdapter?.let {
            val keyProvider = SimpleKeyProvider(noteListAdapter)
            val detailsLookUp = SimpleDetailsLookUp(binding.noteRecycler, false)

            val builder =
                SelectionTracker.Builder(
                    "reviewNoteMain", binding.noteRecycler, keyProvider, detailsLookUp,
                    StorageStrategy.createLongStorage()
                ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<Long>() {
                    // Key -999 opens the management screen and is never selected, and the empty
                    // item is refused. For any other key that matches a snapshot item, the overlay
                    // is updated and the pager jumps to that index without animation. Returning
                    // nextState allows both selecting and deselecting.
                    override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
                        // -999 키는 노트 관리 화면을 연다
                        if (key == -999L) {
                            manageNoteLauncher.launch(Unit)
                            return false
                        }
                        if (key == SimpleDetailsLookUp.EMPTY_ITEM.selectionKey) {
                            return false
                        }
                        noteListAdapter?.snapshot()?.items?.mapIndexed { index, item ->
                            if (item.content?.id == key) {
                                updateFabAlpha(key)
                                // This check, together with the id check in onPageSelected, stops
                                // a selection and a page change from triggering each other again
                                // and again.
                                if (binding.viewPager.currentItem != index) {
                                    binding.viewPager.setCurrentItem(index, false)
                                }
                            }
                        }
                        return nextState
                    }

                    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                        return position != SimpleDetailsLookUp.EMPTY_ITEM.position
                    }

                    // Single selection keeps getSelectedNoteId's firstOrNull equal to the one
                    // selected note.
                    override fun canSelectMultiple(): Boolean = false
                })

            val tracker = builder.build()

            // The tracker built here shadows the injected tracker field only inside this block.
            it.selection = tracker
        }

        // A refresh error shows the error view only when nothing is loaded yet; items already
        // loaded stay on screen. The shimmer is hidden once a refresh has finished with at least
        // one item.
        noteListAdapter?.addLoadStateListener { loadState ->

            if (loadState.refresh is LoadState.Error) {
                //아직 아이템이 하나도 없을경우 ErrorView
                if (noteListAdapter?.itemCount == 0) {
                    binding.errorView.root.isVisible = true
                    setLoadingState(false)
                }
            }
            if (loadState.refresh is LoadState.NotLoading && (noteListAdapter?.itemCount ?: 0) > 0) {
                setLoadingState(false)
            }
        }

        // Starts empty and is filled by the data observer. While a page reports loading, swiping
        // is disabled.
        cardFragmentAdapter = ReviewNoteCardFragmentAdapter(mutableListOf(), this, object : ReviewNoteCardFragmentAdapter.EventListener {
            override fun onLoadingChanged(loading: Boolean) {
                binding.viewPager.isUserInputEnabled = loading.not()
            }

            override fun onReload() {
                cardFragmentAdapter?.markFragmentLoading(binding.viewPager.currentItem)
            }

        })
        binding.viewPager.apply {
            adapter = cardFragmentAdapter
            // Keeps up to 20 pages on each side of the current one alive.
            offscreenPageLimit = 20
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Dragging hides the overlay. When the pager settles, the overlay is shown again
                // only if the selected note should show no card.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        binding.overlayImage.animate().alpha(0f).setDuration(300).start()
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        getSelectedNoteId().let { noteId ->
                            if (NoCardCache.shouldShowCard(noteId).not()) {
                                binding.overlayImage.animate().alpha(1f).setDuration(300).start()
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Reads the snapshot at the selected position. It selects that cover and
                    // scrolls the list to it only when it differs from the current selection.
                    noteListAdapter?.snapshot()?.items?.get(position)?.content?.let { noteItem ->
                        if (noteItem.id != getSelectedNoteId()) {
                            binding.noteRecycler.scrollToPosition(position)
                            noteListAdapter?.selection?.select(noteItem.id)
                            currentCoverId = noteItem.noteCover?.id
                        }
                    }
                }
            })
        }


        binding.errorView.retryButton.setOnClickListener {}
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var previousOffset = -1f
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // 1 when the app bar is fully expanded and 0 when it is fully collapsed. For
                // example, a totalScrollRange of 200 and a verticalOffset of -50 give 1 - 50/200 =
                // 0.75.
                val offset =
                    1 - (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange.toFloat())
                noteListAdapter?.apply {
                    // previousOffset starts at -1, outside the 0 to 1 range, so the first call
                    // always applies the alpha.
                    if (previousOffset != offset) {
                        itemAlpha = offset
                        val lastPos = itemCount - 1
                        // Only a trailing MANAGE item is redrawn with the new alpha.
                        if (itemCount > 0 && snapshot().items[lastPos].type == CoverItemType.MANAGE) {
                            notifyItemChanged(lastPos)
                        }
                        previousOffset = offset
                    }
                }
            }
        })

        binding.fab.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private var minIntervalMs = 2_000L //최소 2초 간격
            override fun onClick(view: View) {
                val currentClickTime = System.currentTimeMillis()
                // Clicks less than 2000 ms after the last launch are ignored. Because
                // lastClickTime changes only when the camera launches, a launch at t=1000 ignores
                // a click at t=2500 but accepts one at t=3000.
                if (currentClickTime - lastClickTime < minIntervalMs) return
                cameraLauncher.launch(
                    CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.ReviewNote)
                )
                lastClickTime = currentClickTime
            }
        })

        // Runs last so that the adapters, the selection tracker and the listeners exist before any
        // data is submitted.
        initData()
    }

    companion object
}
