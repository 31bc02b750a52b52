/*
 * Lets the user drag note covers in a grid into a new order and submit that order. Paged covers
 * are fed into a second grid's adapter, and each batch it inserts is copied as a plain list into
 * the draggable adapter. Drag events from the draggable adapter update the view model's cover
 * list, which the done button passes to reorderNotes. Both grids share a span count and spacing
 * worked out before the first draw, and the second grid scrolls along with the first.
 */
package com.tortario.scrapnote.ui.fragment.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteOrderBinding
import com.tortario.scrapnote.ui.adapter.ScrapNoteLoadStateAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteOderAdapter
import com.tortario.scrapnote.ui.adapter.ScrapNoteOderDummyAdapter
import com.tortario.scrapnote.ui.viewholder.NoteCoverViewHolder
import com.tortario.scrapnote.ui.widget.ScrapNoteGridDecoration
import com.tortario.scrapnote.util.computeSpanCount
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import java.util.concurrent.CancellationException

class ScrapNoteOrderFragment :
    BaseSettingFragment<FragScrapNoteOrderBinding>(FragScrapNoteOrderBinding::inflate) {

    /**
     * Nullable so the view-bound adapters and touch helper can be released in onDestroyView while
     * the fragment instance lives on.
     */
    private var adapter: ScrapNoteOderAdapter? = null
    private var dummyAdapter: ScrapNoteOderDummyAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The touch helper is cleared before the view is destroyed and the adapters after it.
     */
    override fun onDestroyView() {
        itemTouchHelper = null
        super.onDestroyView()
        dummyAdapter = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The width is only known once layout has run, so the grid setup waits for the first
            // pre-draw. Padding is subtracted so spans fit the usable width.
            rvOder.doOnPreDraw {
                val width = rvOder.width - rvOder.paddingEnd - rvOder.paddingStart
                val spanCount = computeSpanCount(
                    viewWidth = width,
                    context = rvOder.context
                )

                // A single 16dp decoration object is added to both grids so their cells line up.
                val spacing = dipIntToPx(16).toInt()
                val itemDecoration = ScrapNoteGridDecoration(spacing, spanCount)

                binding.rvOder.apply {
                    layoutManager = GridLayoutManager(rvOder.context, spanCount)
                    addItemDecoration(itemDecoration)
                }
                binding.rvOderDummy.apply {
                    layoutManager = GridLayoutManager(rvOder.context, spanCount)
                    addItemDecoration(itemDecoration)
                }
            }

            adapter = ScrapNoteOderAdapter(
                eventListener = object : ScrapNoteOderAdapter.EventListener {
                    // Ends a drag by restoring full opacity, clearing the dragged position and
                    // rebinding every item. It then enables the done button and stores the
                    // adapter's current order in the view model.
                    override fun onDragFinished() {
                        lifecycleScope.launchCoroutine(Dispatchers.Main) {
                            adapter?.apply {
                                alpha = 1f
                                draggingPosition = null
                            }
                            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)

                            binding.btnDone.isEnabled = true
                            noteSettingViewModel.coverList = adapter?.currentList
                        }
                    }

                    override fun onItemSelected(viewHolder: NoteCoverViewHolder) {
                        lifecycleScope.launchCoroutine(Dispatchers.Main) {
                            adapter?.apply {
                                alpha = 0.5f
                                // The position is read when the item is selected, before the
                                // helper starts moving it.
                                draggingPosition = viewHolder.bindingAdapterPosition
                            }
                            // Unlike the rebind after a drag, this passes a payload, so every
                            // visible item is redrawn at half opacity.
                            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, Unit)

                            itemTouchHelper?.startDrag(viewHolder)
                        }
                    }
                }
            )

            rvOder.adapter = adapter
            // A non-null local shadows the field, so the touch callback can be read without null
            // checks.
            val adapter = rvOder.adapter as ScrapNoteOderAdapter
            itemTouchHelper = ItemTouchHelper(adapter.itemTouchCallback)
            itemTouchHelper?.attachToRecyclerView(rvOder)

            // Keep the dummy list scrolled in step with the ordered list
            rvOder.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Mirrors each scroll delta of the ordered list onto the second list.
                    rvOderDummy.scrollBy(dx, dy)
                }
            })

            dummyAdapter = ScrapNoteOderDummyAdapter().apply {
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)

                        // Reuse the already edited order when it covers the whole first load
                        if (noteSettingViewModel.coverList.isNullOrEmpty().not() && positionStart != 0) {
                            // A page appended after editing keeps the edited order and adds the
                            // newly loaded covers after it.
                            val edited = noteSettingViewModel.coverList.orEmpty()
                            val merged = edited + dummyAdapter?.snapshot()?.items.orEmpty().filterNot { it in edited }
                            noteSettingViewModel.coverList = merged
                            this@ScrapNoteOrderFragment.adapter?.submitList(merged)
                        } else if (noteSettingViewModel.coverList.isNullOrEmpty() ||
                            positionStart != 0 ||
                            itemCount != noteSettingViewModel.coverList?.size
                        ) {
                            this@ScrapNoteOrderFragment.adapter?.submitList(dummyAdapter?.snapshot()?.items)
                        } else {
                            // Reached only when the first insert starts at 0 with exactly as many
                            // items as the edited list, so the edited order is shown again.
                            this@ScrapNoteOrderFragment.adapter?.submitList(noteSettingViewModel.coverList)
                        }
                    }
                })
            }

            // The adapter was assigned just above. The footer's retry reloads the paged source.
            rvOderDummy.adapter = dummyAdapter!!.withLoadStateFooter(
                footer = ScrapNoteLoadStateAdapter { dummyAdapter?.retry() }
            )

            dummyAdapter?.addLoadStateListener { loadState ->
                if (loadState.refresh is LoadState.Error) {
                    // A toast is shown only when the refresh failed and nothing is on screen.
                    if (rvOderDummy.adapter?.itemCount == 0) {
                        Toast.makeText(requireContext(), R.string.error_retry, Toast.LENGTH_SHORT).show()
                    }
                }

                if (loadState.refresh is LoadState.NotLoading) {
                    // The shimmer stays visible until a completed refresh leaves items to show.
                    if ((rvOderDummy.adapter?.itemCount ?: 0) > 0) {
                        showShimmer(false)
                    }
                }
            }

            btnDone.setOnClickListener {
                // The tracker is handed over before reorderNotes is called.
                noteSettingViewModel.firebaseTracker = tracker
                noteSettingViewModel.reOrderNotes(noteSettingViewModel.coverList.orEmpty())
            }

            // An order left in the view model from earlier can be submitted without dragging
            // again.
            if (noteSettingViewModel.coverList.isNullOrEmpty().not()) {
                btnDone.isEnabled = true
            }
        }

        // Collection is tied to the view lifecycle. Only NORMAL covers reach the adapter, and
        // cancellation on view teardown is ignored rather than reported.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            try {
                showShimmer(true)
                noteSettingViewModel.pagedNotes
                    .collect {
                        dummyAdapter?.submitData(it.filter { item -> item.type == CoverItemType.NORMAL })
                    }
            } catch (e: CancellationException) {
                /* ignore */
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.error_retry, Toast.LENGTH_SHORT).show()
                Timber.d(e)
            }
        }

        observeSubmitEvent()

        // Logs a view event for this page each time the view is created.
        tracker.logEventPairs("view", "object" to "review_note_note_order_page")
    }
}
