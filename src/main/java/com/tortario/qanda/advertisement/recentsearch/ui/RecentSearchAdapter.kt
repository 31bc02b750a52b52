/*
 * Shows a paged list of recent searches that mixes history rows, date headers and dividers, with
 * the date rows pinned as sticky headers. Paging supplies RecentType items. getItemViewType maps
 * each item's class to a layout id, onCreateViewHolder inflates the binding for that id, and
 * onBindViewHolder fills the binding and wires the click callbacks. The layout manager and spacing
 * are chosen when the adapter is attached to the list: a staggered grid on large tablets and a
 * linear list elsewhere. Rebinds that carry payloads only reset the data variable and leave
 * listeners and images as they were.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.jay.widget.StickyHeaders
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.jay.widget.StickyHeadersStaggeredGridLayoutManager
import com.tortario.ads.R
import com.tortario.ads.databinding.ItemRecentSearchBinding
import com.tortario.ads.databinding.ItemRecentSearchDateBinding
import com.tortario.ads.databinding.ItemRecentSearchDividerBinding
import com.tortario.qanda.baseapp.ui.image.toThumbnailUrl
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.core.widget.GridSpacingItemDecoration
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import kotlin.math.roundToInt

/**
 * onHistoryClick gets the clicked entry and the holder's position at click time, and onDateClick
 * gets the clicked date header.
 */
class RecentSearchAdapter(
    private val onHistoryClick: (RecentType.History, Int) -> Unit,
    private val onDateClick: (RecentType.Date) -> Unit,
) : PagingDataAdapter<RecentType, RecentSearchViewHolder>(diffCallback), StickyHeaders {

    companion object {
        /**
         * The layout resource ids also serve as view type ids, so one value names both the row
         * kind and the layout to inflate.
         */
        val historyLayoutId = R.layout.item_recent_search
        val dateLayoutId = R.layout.item_recent_search_date
        val dividerLayoutId = R.layout.item_recent_search_divider

        /**
         * History rows count as the same item when their ids match, so a changed entry is updated
         * in place. Every other kind matches only when it is fully equal, which makes
         * areContentsTheSame true for those whenever areItemsTheSame is.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<RecentType>() {
            override fun areItemsTheSame(oldItem: RecentType, newItem: RecentType): Boolean {
                return if (oldItem is RecentType.History && newItem is RecentType.History) {
                    oldItem.id == newItem.id
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(oldItem: RecentType, newItem: RecentType): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun isStickyHeader(position: Int): Boolean {
        // The sticky-header layout managers can ask about positions past the end, and
        // getItemViewType would read past the list there, so those positions answer false.
        if (position >= itemCount) return false
        return getItemViewType(position) == dateLayoutId
    }

    override fun getItemViewType(position: Int): Int {
        // getItem returns a nullable value, and a null item falls to the else branch and throws,
        // just like an unknown subtype.
        return when (getItem(position)) {
            is RecentType.History -> historyLayoutId
            is RecentType.Date -> dateLayoutId
            is RecentType.Divider -> dividerLayoutId
            else -> throw IllegalStateException("invalid viewType")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 16 dp converted to pixels and rounded, used as the horizontal inset in both layouts.
        val spacing = 16f.dpToPxSystem().roundToInt()

        // The choice follows a boolean resource, so it tracks the device's resource qualifiers and
        // not a size measured at runtime.
        recyclerView.layoutManager = if (recyclerView.resources.getBoolean(R.bool.isLargeTablet)) {
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(true, spacing, 0, 0)
            )

            // In this grid, date headers and dividers are given full span in onBindViewHolder, so
            // only history rows share columns.
            StickyHeadersStaggeredGridLayoutManager<RecentSearchAdapter>()
        } else {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // The holder's own type: a row leaving the list (another month picked) has no
                    // adapter position, and reading the item at -1 threw.
                    val viewType = parent.getChildViewHolder(view).itemViewType
                    // Only history rows are inset. Headers and dividers run edge to edge. With a
                    // density of 2, for example, the inset is 32 px on each side.
                    if (viewType !in arrayOf(dateLayoutId, dividerLayoutId)) {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                }
            })

            // The phone layout is a single-column list that keeps the current date header pinned
            // at the top.
            StickyHeadersLinearLayoutManager<RecentSearchAdapter>(recyclerView.context)
        }
    }

    /**
     * viewType is always one of the three layout ids from getItemViewType, and any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        return RecentSearchViewHolder(
            when (viewType) {
                historyLayoutId -> {
                    ItemRecentSearchBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                }

                dateLayoutId -> {
                    ItemRecentSearchDateBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                }

                dividerLayoutId -> {
                    ItemRecentSearchDividerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                }

                else -> throw IllegalStateException("invalid viewType")
            }.apply {
                // The lifecycle owner lets LiveData in the layouts update the views. It is null
                // when no owner is set on the parent's view tree.
                lifecycleOwner = parent.findViewTreeLifecycleOwner()
            }
        )
    }

    override fun onBindViewHolder(
        holder: RecentSearchViewHolder,
        position: Int,
    ) {
        // In the staggered grid, history cells take a single span while headers and dividers take
        // the whole row. Under the linear manager the params are of another type, the cast gives
        // null and nothing is set.
        when (getItemViewType(position)) {
            historyLayoutId -> {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                    false
            }

            dividerLayoutId, dateLayoutId -> {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                    true
            }
        }

        when (val bind = holder.binding) {
            is ItemRecentSearchBinding -> {
                // The cast holds because this binding was inflated for historyLayoutId, which
                // getItemViewType gives only for History items.
                val history = getItem(position) as RecentType.History
                // Ignore clicks that follow the last handled one within 200 ms
                var lastClickTime = 0L
                // lastClickTime is local to this bind, so the 200 ms window starts over each time
                // the holder is rebound.
                holder.itemView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime >= 200L) {
                        // bindingAdapterPosition is read at click time, so it reflects any moves
                        // since the bind. It can be RecyclerView.NO_POSITION (-1) once the row has
                        // been removed.
                        onHistoryClick(history, holder.bindingAdapterPosition)
                        lastClickTime = currentTimeMillis
                    }
                }
                bind.history = history
                val request = ImageRequest.Builder(holder.itemView.context)
                    .data(history.ocrSearchResult.imageKey.toThumbnailUrl(true))
                    .target(object : ImageViewTarget(bind.image) {
                        override fun onSuccess(result: Drawable) {
                            // For example, a 200×100 view has a ratio of 2.0. A 300×300 image
                            // (1.0) gets CENTER_CROP, and a 400×100 image (4.0) gets FIT_CENTER.
                            // An unmeasured view has a height of 0, which gives an Infinity ratio
                            // (or NaN when the width is 0 too).
                            val viewRatio = view.measuredWidth.toFloat() / view.measuredHeight
                            val imageRatio = result.intrinsicWidth.toFloat() / result.intrinsicHeight
                            // Crop images narrower than the view, fit the others
                            view.scaleType = if (imageRatio < viewRatio) {
                                ImageView.ScaleType.CENTER_CROP
                            } else {
                                ImageView.ScaleType.FIT_CENTER
                            }
                            // The scale type is set before the parent call puts the drawable in
                            // the view, so the first frame already uses it.
                            super.onSuccess(result)
                        }
                    })
                    .build()
                // The load runs asynchronously, and the target picks the scale type only once the
                // image arrives.
                holder.itemView.context.imageLoader.enqueue(request)
            }

            is ItemRecentSearchDateBinding -> {
                // Date bindings are created only for dateLayoutId, which maps to RecentType.Date.
                val date = getItem(position) as RecentType.Date
                // Ignore clicks that follow the last handled one within 200 ms
                var lastClickTime = 0L
                bind.root.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime >= 200L) {
                        onDateClick(date)
                        lastClickTime = currentTimeMillis
                    }
                }
                bind.date = date
            }
        }

        // Applies the new variables now instead of on the next frame, so the row is measured with
        // its data already in place.
        holder.binding.executePendingBindings()
    }


    override fun onBindViewHolder(
        holder: RecentSearchViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payloads, super runs the full two-argument bind, including listeners, span and
        // image.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (val bind = holder.binding) {
                is ItemRecentSearchBinding -> {
                    // snapshot() reads the loaded items without counting as an access, whereas
                    // getItem does. A row whose type no longer matches keeps its old data. Divider
                    // bindings have no branch here, so a payload only flushes their pending
                    // bindings.
                    val history = snapshot()[position] as? RecentType.History
                    history?.let {
                        bind.history = history
                    }
                }

                is ItemRecentSearchDateBinding -> {
                    val date = snapshot()[position] as? RecentType.Date
                    date?.let {
                        bind.date = date
                    }
                }
            }
            holder.binding.executePendingBindings()
        }
    }
}
