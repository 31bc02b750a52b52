/*
 * Shows a paged list of notes in a RecyclerView next to a ViewPager2 of card pages and keeps the
 * two in step: selecting a note moves the pager to that note's index, and swiping the pager
 * selects the matching note. Pages from the view model's flow go into the list adapter, and an
 * adapter data observer copies each list snapshot into the card adapter and forwards the change
 * notifications. A single-selection tracker holds the selected note id, which drives the dim view
 * through NoCardCache and is sent with new cards made from camera photos. onViewCreated builds
 * both adapters and the tracker before initData starts collecting, and onDestroyView drops them
 * and resets the shared NoCardCache state.
 */
package com.tortario.scrapnote.ui.fragment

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
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.data.scrapnote.source.local.NoCardCache
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scrapnote.ui.contract.NoteContractModel
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteMainBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteCardFragmentAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteListAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteLoadStateAdapter
import com.tortario.scrapnote.ui.adapter.SimpleDetailsLookUp
import com.tortario.scrapnote.ui.adapter.SimpleKeyProvider
import com.tortario.scrapnote.ui.contract.CreateCardContract
import com.tortario.scrapnote.ui.contract.ScrapNoteSettingActivityActivityContract
import com.tortario.scrapnote.ui.viewModel.NoteMainViewModel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class ScrapNoteMainFragment :
    Hilt_ScrapNoteMainFragment<FragScrapNoteMainBinding>(FragScrapNoteMainBinding::inflate) {

    @Inject
    lateinit var tracker: Tracker

    private val viewModel: NoteMainViewModel by viewModels()

    /**
     * Both adapters belong to the view, not the fragment: they are created in onViewCreated and
     * set to null in onDestroyView, so every use goes through a null-safe call.
     */
    private var listAdapter: ScrapNoteListAdapter? = null
    internal var cardAdapter: ScrapNoteCardFragmentAdapter? = null

    /**
     * Cover id of the selected note, sent with each new card request; when it is null the request
     * carries 0.
     */
    private var targetCoverId: Long? = null

    /**
     * Read once from the arguments and then cached for this fragment instance, so removing the
     * argument later does not change the value; it is 0 when the argument is missing.
     */
    private val targetNoteId: Long by lazy {
        arguments?.getLong("noteId") ?: 0L
    }
    private val targetNoteOrder: Int by lazy {
        arguments?.getInt("noteOrder") ?: 0
    }
    private var loadJob: Job? = null

    /**
     * A true result means settings changed, so the visible card page and the whole note list are
     * reloaded.
     */
    private val settingLauncher = registerForActivityResult(ScrapNoteSettingActivityActivityContract()) {
        if (it) {
            cardAdapter?.refreshFragment(binding.cardPager.currentItem)
            listAdapter?.refresh()
        }
    }
    private val cameraLauncher = registerForActivityResult(CameraContract()) { result ->
        // The cropped photo becomes a new card of the selected note; no result redraws the card page shown.
        if (result == null) cardAdapter?.notifyItemChanged(binding.cardPager.currentItem)
        // Only a cropped image starts card creation; without a selection the note id sent is
        // NO_SELECTION_NOTE_ID.
        result?.cropResult?.croppedUri?.let {
            createCardLauncher.launch(Pair(it, NoteContractModel(getSelectedNoteId(), "all", targetCoverId ?: 0L)))
        }
    }
    /**
     * All three launchers are registered while the fragment is constructed, as
     * registerForActivityResult requires; cameraLauncher reads this property only inside its
     * callback, so declaring it later is fine.
     */
    private val createCardLauncher = registerForActivityResult(CreateCardContract(), AdapterActionObserver(this))

    /**
     * The tracker allows one selection, so the first key is the selected note; a missing tracker
     * or an empty selection gives -1.
     */
    private fun getSelectedNoteId() = listAdapter?.selectionFilter?.selection
        ?.takeUnless { it.isEmpty }
        ?.first()
        ?: NO_SELECTION_NOTE_ID

    /**
     * Collection runs in the view lifecycle scope and the shimmer stays on until the load state
     * listener hides it.
     */
    private fun initData() {
        loadJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
            try {
                setShimmerVisible(true)
                viewModel.getScrapNoteList(GetScrapNoteListUseCase.Screen.MANAGE, targetNoteOrder)
                    .collect {
                        listAdapter?.submitData(it)
                    }
            } catch (e: CancellationException) {
            } catch (e: Exception) {
                binding.errorView.root.isVisible = true
                setShimmerVisible(false)
                Timber.e(e)
            }
        }
        /* init observer */
        NoCardCache.unitEventsAlias.observe(viewLifecycleOwner) {
            // Null events are skipped; onDestroyView and the retry button both reset unitEvents to
            // null.
            if (it == null) return@observe
            updateFabAlpha(this, getSelectedNoteId())
        }
    }

    /**
     * The shimmer and the fab are never visible together, so the camera cannot be opened while the
     * first page is loading.
     */
    private fun setShimmerVisible(visible: Boolean) {
        binding.shimmer.root.isVisible = visible
        binding.fab.isVisible = !visible
        if (visible) {
            binding.shimmer.shimmerLayout.startShimmer()
        } else {
            binding.shimmer.shimmerLayout.stopShimmer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listAdapter = null
        cardAdapter = null
        // Removes the note keys from the arguments and clears the shared card-required cache, so
        // later views do not reuse this screen's state.
        arguments?.remove("noteOrder")
        arguments?.remove("noteId")
        NoCardCache.cardRequiredMap.clear()
        NoCardCache.unitEvents.value = null
        loadJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listAdapter = ScrapNoteListAdapter(object : ScrapNoteListAdapter.EventListener {
            override fun onCoverClick(coverItem: CoverItem) {
                when(coverItem.type) {
                    // A note without an id selects key 0.
                    CoverItemType.NORMAL -> listAdapter?.selectionFilter?.select(coverItem.note?.id ?: 0L)
                    CoverItemType.MANAGE -> settingLauncher.launch(Unit)
                    else -> {}
                }
            }
        },
            tracker
        )
        // Mirrors every paging change into the card adapter so that pager index and list index
        // always point at the same note.
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            fun syncCardAdapter() {
                // Returns without updating when either adapter or the snapshot is missing.
                cardAdapter?.updateItems(listAdapter?.snapshot()?.items ?: return)
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                syncCardAdapter()
                // Skips the notification when it starts beyond the card pages; for example, with 5
                // pages a change starting at 7 is ignored.
                if (positionStart > (cardAdapter?.itemCount ?: 0)) return
                cardAdapter?.notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val items = listAdapter?.snapshot()?.items ?: return

                cardAdapter?.updateItems(items)
                // Only the first insert at position 0 picks the initial selection: the requested
                // note when both the note id and the order arguments are positive, otherwise the
                // first item.
                if (positionStart == 0) {
                    if (targetNoteId > 0 && targetNoteOrder > 0) {
                        listAdapter?.selectionFilter?.select(targetNoteId)
                        items.find { it.note?.id == targetNoteId }?.note?.noteCover?.let { cover ->
                            targetCoverId = cover.id
                        }
                    } else {
                        listAdapter?.selectionFilter?.select(items.first().note?.id?.toLong() ?: 0L)
                        targetCoverId = items.first().note?.noteCover?.id ?: 0L
                    }
                }
                // Rebinds from the insert point to the end; with 10 items and an insert at 6,
                // pages 6 to 9 (count 4) are refreshed.
                cardAdapter?.notifyItemRangeChanged(positionStart, items.size - positionStart)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                syncCardAdapter()
                // Moves one page and rebinds it at its new index.
                cardAdapter?.notifyItemMoved(fromPosition, toPosition)
                cardAdapter?.notifyItemChanged(toPosition)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                syncCardAdapter()
                if (positionStart > (cardAdapter?.itemCount ?: 0)) return
                // A removal shifts the indexes of the pages after it, so all card pages are
                // rebound.
                cardAdapter?.notifyDataSetChanged()
            }
        })
        binding.noteRecycler.adapter = listAdapter?.withLoadStateFooter(
            ScrapNoteLoadStateAdapter { listAdapter?.retry() }
        )
        binding.noteRecycler.itemAnimator = null
        binding.noteRecycler.addItemDecoration(
            SimpleItemDecoration(top = dipIntToPx(8).toInt())
        )
        // The tracker uses note ids as Long keys and stores them so the selection survives saved
        // state.
        listAdapter?.let { adapter ->
            val tracker = SelectionTracker.Builder(
                "scrapNoteMain",
                binding.noteRecycler,
                SimpleKeyProvider(listAdapter),
                SimpleDetailsLookUp(binding.noteRecycler, false),
                StorageStrategy.createLongStorage()
            ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<Long>() {
                override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
                    return when (key) {
                        // The Long.MAX_VALUE key can never be selected.
                        Long.MAX_VALUE -> false
                        // the settings entry only opens the settings screen and is never selected
                        -999L -> {
                            settingLauncher.launch(Unit)
                            false
                        }
                        else -> {
                            // For a real note key, the dim view is updated and the pager jumps
                            // without animation to that note's index; this runs for deselect
                            // checks too, and the requested state is then allowed.
                            listAdapter?.snapshot()?.items?.forEachIndexed { index, item ->
                                item.note?.let { note ->
                                    if (key.toLong() == note.id.toLong()) {
                                        updateFabAlpha(this@ScrapNoteMainFragment, key)
                                        if (binding.cardPager.currentItem != index) {
                                            binding.cardPager.setCurrentItem(index, false)
                                        }
                                    }
                                }
                            }
                            nextState
                        }
                    }
                }
                override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                    // Position Int.MAX_VALUE is refused at the position level as well.
                    return position != Int.MAX_VALUE
                }

                override fun canSelectMultiple(): Boolean {
                    return false
                }
            }).build()
            adapter.selectionFilter = tracker
        }

        listAdapter?.addLoadStateListener {
            // The error view appears only when the refresh failed and nothing is shown; a failure
            // with items still listed leaves the list visible.
            if (it.refresh is LoadState.Error && listAdapter?.itemCount == 0) {
                binding.errorView.root.isVisible = true
                setShimmerVisible(false)
            }
            if (it.refresh is LoadState.NotLoading) {
                binding.errorView.root.isVisible = false
            }
            // The shimmer is hidden only once a successful refresh has produced items, so an empty
            // successful refresh keeps the shimmer on.
            if (it.refresh is LoadState.NotLoading && (listAdapter?.itemCount ?: 0) > 0) {
                setShimmerVisible(false)
            }
        }
        // The card adapter starts empty and gets its items only through the list adapter's data
        // observer.
        cardAdapter = ScrapNoteCardFragmentAdapter(arrayListOf(), this, object : ScrapNoteCardFragmentAdapter.EventListener {
            override fun onRefreshingChanged(refreshing: Boolean) {
                // Swiping is blocked while a card page refreshes, so the page cannot change in the
                // middle of a refresh.
                binding.cardPager.isUserInputEnabled = !refreshing
            }

            override fun onRefresh() {
                cardAdapter?.refreshFragment(binding.cardPager.currentItem)
            }
        })
        binding.cardPager.adapter = cardAdapter
        // Keeps up to 20 pages on each side of the current one alive, so nearby card pages are not
        // recreated while swiping.
        binding.cardPager.offscreenPageLimit = 20
        binding.cardPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Dragging fades the dim view out; when the pager settles it fades back in unless the
            // selected note requires a card.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        binding.dimView.animate().alpha(0f).setDuration(300).start()
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        if (!NoCardCache.isCardRequired(getSelectedNoteId()))
                            binding.dimView.animate().alpha(1f).setDuration(300).start()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Selecting a page selects its note and scrolls the list to it, but only when that
                // note is not already selected; this stops the loop with canSetStateForKey, which
                // moves the pager in turn.
                listAdapter?.snapshot()?.items?.get(position)?.note?.let {
                    if (it.id.toLong() != getSelectedNoteId()) {
                        binding.noteRecycler.scrollToPosition(position)
                        listAdapter?.selectionFilter?.select(it.id.toLong())
                        targetCoverId = it.noteCover?.id
                    }
                }
            }
        })
        binding.errorView.retryButton.setOnClickListener {
            cardAdapter?.refreshFragment(binding.cardPager.currentItem)
            listAdapter?.refresh()
            // Retry also clears the card-required cache so the dim state is worked out again from
            // fresh data.
            NoCardCache.cardRequiredMap.clear()
            NoCardCache.unitEvents.value = null
        }
        // initAppBar
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // Starts at -1 so the first offset callback always applies.
            private var lastOffsetFraction = -1.0F

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Gives 1 when the app bar is fully expanded and 0 when collapsed; with a total
                // scroll range of 200 and an offset of -50, the fraction is 1 - 50/200 = 0.75.
                val currentOffsetFraction =
                    1.0f - abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

                listAdapter?.run {
                    if (lastOffsetFraction == currentOffsetFraction) return

                    alpha = currentOffsetFraction

                    // Only the trailing MANAGE item is rebound, so it picks up the new alpha
                    // without redrawing the other covers.
                    if (itemCount > 0 && snapshot().items[itemCount - 1].type == CoverItemType.MANAGE) {
                        notifyItemChanged(itemCount - 1)
                    }

                    lastOffsetFraction = currentOffsetFraction
                }
            }

        })
        // Taps within 2000 ms of the last launch are ignored; with a launch at t, a tap at t+1500
        // does nothing and one at t+2500 opens the camera.
        var lastClickFab = 0L
        binding.fab.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            val isFastClick = now - lastClickFab < 2000L
            if (isFastClick) return@setOnClickListener
            val req = CameraRequest.create(
                CameraMode.NORMAL,
                CameraEntryPoint.ScrapNote,
                0,
            )
            cameraLauncher.launch(req)
            lastClickFab = now
        }
        initData()
    }

    companion object {
        private const val NO_SELECTION_NOTE_ID = -1L

        /**
         * Animates the dim view only from a fully settled state: it fades in when the note
         * requires no card and the view is fully transparent, and fades out when a card is
         * required and the view is fully opaque; during a fade the alpha matches neither case, so
         * nothing starts.
         */
        private fun updateFabAlpha(fragment: ScrapNoteMainFragment, noteId: Long) {
            when {
                !NoCardCache.isCardRequired(noteId) && fragment.binding.dimView.alpha == 0F -> {
                    fragment.binding.dimView.animate().alpha(1f).setDuration(300).start()
                }
                NoCardCache.isCardRequired(noteId) && fragment.binding.dimView.alpha == 1F -> {
                    fragment.binding.dimView.animate().alpha(0f).setDuration(300).start()
                }
            }
        }
    }
}
