/*
 * Shows the paging load state as a list item, running a shimmer while loading and showing a
 * refresh group on error. onCreateViewHolder checks the layout's required children and wires the
 * refresh group to the retry lambda. onBindViewHolder then switches between the two looks for each
 * new LoadState. The secondary constructor defaults the holder type to NOTE.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.viewbinding.ViewBindings
import com.tortario.scrapnote.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.scrapnote.databinding.ShimmerNotePagingHolderBinding
import com.tortario.scrapnote.ui.viewholder.PagingLoadViewHolder

class ScrapNoteLoadStateAdapter(
    val noteLoadStateType: NoteLoadStateType,
    val retry: () -> Unit
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * Callers that give only a retry lambda get NoteLoadStateType.NOTE.
     */
    constructor(retry: () -> Unit) : this(NoteLoadStateType.NOTE, retry)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val viewHolder = holder as PagingLoadViewHolder
        // NotLoading leaves the shimmer and refresh visibility as they were. LoadStateAdapter by
        // default binds only Loading and Error as items.
        when (loadState) {
            is LoadState.Loading -> {
                // While loading the shimmer runs and the refresh group is hidden; an error does the
                // reverse.
                holder.binding.shimmerContainer.startShimmer()
                holder.binding.refresh.visibility = View.GONE
            }
            is LoadState.Error -> {
                holder.binding.shimmerContainer.stopShimmer()
                holder.binding.refresh.visibility = View.VISIBLE
            }
            else -> {}
        }
        // Captures this bind's state, so a root click retries only while the bound state is an error.
        viewHolder.binding.root.setOnClickListener {
            if (loadState is LoadState.Error) {
                retry()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(2131559177, parent, false)
        // Id of the first required child that is missing, reported in the exception below
        var missingId = 2131362219
        // The children are checked in layout order, with missingId set before each check, so the
        // exception reports the first one absent.
        val placeholderView = ViewBindings.findChildViewById<View>(view, 2131362219) as View?
        if (placeholderView != null) {
            missingId = R.id.icon
            // The icon is checked for presence but is not passed to the binding.
            if ((ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?) != null) {
                missingId = 2131363558
                val lineView = ViewBindings.findChildViewById<View>(view, 2131363558) as View?
                if (lineView != null) {
                    missingId = 2131363846
                    val refresh = ViewBindings.findChildViewById<View>(view, 2131363846) as Group?
                    if (refresh != null) {
                        missingId = 2131364026
                        val shimmerContainer = ViewBindings.findChildViewById<View>(view, 2131364026) as ShimmerFrameLayout?
                        if (shimmerContainer != null) {
                            missingId = R.id.title
                            // The title is also only checked for presence; the binding receives
                            // the placeholder, line, refresh group and shimmer container.
                            if ((ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?) != null) {
                                val binding = ShimmerNotePagingHolderBinding(
                                    view as ConstraintLayout,
                                    placeholderView,
                                    lineView,
                                    refresh,
                                    shimmerContainer
                                )
                                // A tap on the refresh group always retries, whatever state the
                                // holder was last bound with.
                                refresh.setOnClickListener { retry() }
                                // The holder type chosen at construction is passed to every holder
                                // this adapter creates.
                                return PagingLoadViewHolder(binding, noteLoadStateType)
                            }
                        }
                    }
                }
            }
        }
        // A layout missing any required child fails on creation with the resource name of that
        // child.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
