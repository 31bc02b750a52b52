/*
 * Lets the user drag review-note covers into a new order and save it. Paged data, filtered to
 * normal covers, feeds a dummy list whose adapter holds the paging state. Each insertion into that
 * adapter copies its snapshot, or a saved draft of matching size, into the reorderable list.
 * Scrolling the reorderable list is mirrored onto the dummy list. Both lists share a span count
 * and a decoration computed before the first draw. Ending a drag stores the list as the view
 * model's draft and enables saving, and the save button submits the current order.
 */
package com.tortario.reviewnote.ui.fragment.setting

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
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteOrderBinding
import com.tortario.reviewnote.ui.adapter.NoteLoadStateAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteOderAdapter
import com.tortario.reviewnote.ui.adapter.ReviewNoteOderDummyAdapter
import com.tortario.reviewnote.ui.viewholder.NoteCoverViewHolder
import com.tortario.reviewnote.ui.widget.ReviewNoteGridDecoration
import com.tortario.reviewnote.util.getGridSpanCount
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException

class ReviewNoteOrderFragment :
    BaseSettingFragment<FragReviewNoteOrderBinding>(FragReviewNoteOrderBinding::inflate) {
    companion object {
        /**
         * Position at which the first loaded page is inserted; only an insertion there may restore
         * the draft.
         */
        const val defaultPosition = 0
    }

    private var orderAdapter: ReviewNoteOderAdapter? = null
    private var dummyAdapter: ReviewNoteOderDummyAdapter? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The helper and both adapters are tied to this view's RecyclerViews, so they are dropped with
     * the view and rebuilt in onViewCreated.
     */
    override fun onDestroyView() {
        itemTouchHelper = null
        super.onDestroyView()
        dummyAdapter = null
        orderAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            orderRecyclerView.apply {
                // Width is only known once laid out. For example, a 1080px list with 24px padding
                // on each side passes 1032px of content width. The one decoration instance is
                // added to both lists so their cells line up.
                doOnPreDraw {
                    val spanCount = getGridSpanCount(it.width - it.paddingEnd - it.paddingStart, context)
                    val spacing = dpToPx(16).toInt()
                    val reviewNoteGridDecoration = ReviewNoteGridDecoration(spacing, spanCount)
                    binding.orderRecyclerView.layoutManager = GridLayoutManager(context, spanCount)
                    binding.orderRecyclerView.addItemDecoration(reviewNoteGridDecoration)
                    binding.dummyRecyclerView.layoutManager = GridLayoutManager(context, spanCount)
                    binding.dummyRecyclerView.addItemDecoration(reviewNoteGridDecoration)
                }

                orderAdapter = ReviewNoteOderAdapter(object : ReviewNoteOderAdapter.EventListener {
                    override fun onLongClick(viewHolder: NoteCoverViewHolder) {
                        // Runs on the main thread because it changes adapter state and asks for a
                        // rebind of every row.
                        this@ReviewNoteOrderFragment.lifecycleScope.launchCoroutine(Dispatchers.Main) {
                            orderAdapter?.apply {
                                unselectedAlpha = 0.5f
                                // Rows other than selectedPosition are drawn at half alpha while
                                // dragging.
                                selectedPosition = viewHolder.bindingAdapterPosition
                            }.also {
                                // The non-null payload lets rows be rebound with payloads rather
                                // than fully rebound.
                                it?.notifyItemRangeChanged(0, it.itemCount, Unit)
                            }
                            // Hands the pressed holder to the touch helper.
                            itemTouchHelper?.t(viewHolder)
                        }
                    }

                    override fun finishSwipe() {
                        this@ReviewNoteOrderFragment.lifecycleScope.launchCoroutine(Dispatchers.Main) {
                            orderAdapter?.apply {
                                unselectedAlpha = 1f
                                selectedPosition = null
                            }.also {
                                it?.notifyItemRangeChanged(0, it?.itemCount ?: 0)
                            }
                            saveButton.isEnabled = true
                            // The reordered list is kept as the draft so it can replace freshly
                            // loaded data later.
                            viewModel.draft = orderAdapter?.currentList
                        }
                    }
                })
                adapter = orderAdapter
                // The adapter's own callback drives drag handling, so moves land in its list.
                itemTouchHelper = ItemTouchHelper((adapter as ReviewNoteOderAdapter).itemTouchCallback)
                itemTouchHelper?.attachToRecyclerView(this)

                // Keeps the dummy list scrolled in step with the reorderable list.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        dummyRecyclerView.scrollBy(dx, dy)
                    }
                })
            }

            with(dummyRecyclerView) {
                dummyAdapter = ReviewNoteOderDummyAdapter().apply {
                    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                            super.onItemRangeInserted(positionStart, itemCount)
                            // A saved draft is shown instead of the loaded items when it covers all of them.
                            if (viewModel.draft?.isNotEmpty() == true && positionStart == defaultPosition) {
                                viewModel.draft?.size?.let {
                                    if (it == itemCount) {
                                        orderAdapter?.submitList(viewModel.draft)
                                        return
                                    }
                                }
                            }
                            orderAdapter?.submitList(dummyAdapter?.snapshot()?.items)
                        }
                    })
                }
                // The load-state footer's callback is passed to the dummy adapter.
                adapter =
                    dummyAdapter?.m(NoteLoadStateAdapter {
                        dummyAdapter?.i()
                    })
                dummyAdapter?.addLoadStateListener { state ->
                    if (state.a is LoadState.Error && adapter?.itemCount == 0)
                        Toast.makeText(
                            requireContext(),
                            R.string.error_unexpected,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    // Loading ends once data is present and loading has stopped; an empty result
                    // leaves it on.
                    if (state.a is LoadState.NotLoading && adapter?.itemCount ?: 0 > 0)
                        setLoading(false)
                }
            }

            saveButton.setOnClickListener {
                // Nothing is submitted while the list is null.
                viewModel.submitOrder(orderAdapter?.currentList ?: return@setOnClickListener)
            }

            // An existing non-empty draft is an unsaved order, so saving is allowed without a new
            // drag.
            if (viewModel.draft?.isNotEmpty() == true) {
                saveButton.isEnabled = true
            }
        }

        // Tied to the view's lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            try {
                // Loading stays visible until the load-state listener sees items.
                setLoading(true)
                viewModel.noteSetting.collect {
                    // Each new PagingData is narrowed to normal covers before reaching the dummy
                    // adapter, and from it the reorderable list.
                    dummyAdapter?.submitData(it.filter { it.type == CoverItemType.NORMAL })
                }
            } catch (e: CancellationException) {
                // Cancelled together with the view; nothing to report.
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.error_unexpected, Toast.LENGTH_SHORT)
                    .show()
                ru.a_2.a.d(e)
            }
        }

        observeSubmitEvent()

        // Recorded each time the view is created.
        tracker.track("view", "object" to "review_note_note_order_page")
    }
}
