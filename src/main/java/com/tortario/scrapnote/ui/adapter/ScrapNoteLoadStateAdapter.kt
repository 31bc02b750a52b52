package com.tortario.scrapnote.ui.adapter

import app.util.y_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.scrapnote.databinding.ShimmerNotePagingHolderBinding
import com.tortario.scrapnote.ui.viewholder.PagingLoadViewHolder
import f6.o_2
import f6.p_2

class ScrapNoteLoadStateAdapter(
    val noteLoadStateType: NoteLoadStateType,
    val retry: () -> Unit
) : p_2<RecyclerView.ViewHolder>() {

    /**
     * Defaults the state type to NOTE.
     */
    constructor(retry: () -> Unit) : this(NoteLoadStateType.NOTE, retry)

    override fun g(holder: RecyclerView.ViewHolder, loadState: o_2) {
        val viewHolder = holder as PagingLoadViewHolder
        when (loadState) {
            is o_2.b_2 -> {
                // For b_2 the shimmer runs a() and the refresh group is hidden; a_2 does the
                // reverse.
                holder.binding.shimmerContainer.a()
                holder.binding.refresh.visibility = View.GONE
            }
            is o_2.a_2 -> {
                holder.binding.shimmerContainer.b()
                holder.binding.refresh.visibility = View.VISIBLE
            }
            else -> {}
        }
        // Captures this bind's state, so a root click retries only while the bound state is a_2.
        viewHolder.binding.root.setOnClickListener {
            if (loadState is o_2.a_2) {
                retry()
            }
        }
    }

    override fun h(parent: ViewGroup, loadState: o_2): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131559177, parent, false)
        // Id of the first required child that is missing, reported in the exception below
        var missingId = 2131362219
        val placeholderView = y_2.I(2131362219, view) as View?
        if (placeholderView != null) {
            missingId = R.id.icon
            // Icon and title must exist in the layout but are not kept in the binding.
            if ((y_2.I(R.id.icon, view) as ImageView?) != null) {
                missingId = 2131363558
                val lineView = y_2.I(2131363558, view) as View?
                if (lineView != null) {
                    missingId = 2131363846
                    val refresh = y_2.I(2131363846, view) as Group?
                    if (refresh != null) {
                        missingId = 2131364026
                        val shimmerContainer = y_2.I(2131364026, view) as ShimmerFrameLayout?
                        if (shimmerContainer != null) {
                            missingId = R.id.title
                            if ((y_2.I(R.id.title, view) as TextView?) != null) {
                                val binding = ShimmerNotePagingHolderBinding(
                                    view as ConstraintLayout,
                                    placeholderView,
                                    lineView,
                                    refresh,
                                    shimmerContainer
                                )
                                // Set once per holder and calls retry whatever the current state.
                                refresh.setOnClickListener { retry() }
                                return PagingLoadViewHolder(binding, noteLoadStateType)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
