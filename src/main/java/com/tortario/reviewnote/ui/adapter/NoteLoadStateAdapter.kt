/*
 * Supplies the row shown while paged notes load, hiding the refresh control during loading and
 * showing it on error. Retry requests from that row go to the given action. Each holder is built
 * with the configured load type.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.reviewnote.databinding.ShimmerNotePagingHolderBinding
import com.tortario.reviewnote.ui.viewholder.PagingLoadViewHolder

class NoteLoadStateAdapter(
    val loadStateType: NoteLoadStateType,
    val retryAction: () -> Unit
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * When only a retry action is given, the type defaults to NOTE.
     */
    constructor(retryAction: () -> Unit) : this(NoteLoadStateType.NOTE, retryAction)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        holder as PagingLoadViewHolder
        // For NotLoading neither the shimmer nor the refresh control is touched, so both keep
        // their previous state.
        when (loadState) {
            is LoadState.Loading -> {
                holder.binding.shimmer.a()
                holder.binding.refresh.setVisibility(View.GONE)
            }
            is LoadState.Error -> {
                holder.binding.shimmer.b()
                holder.binding.refresh.setVisibility(View.VISIBLE)
            }
            else -> {}
        }
        holder.binding.root.setOnClickListener {
            // The state is captured at bind time, so a tap on the root retries only if the row was
            // last bound in an error state, while the refresh button set up at creation retries in
            // any state.
            if (loadState is LoadState.Error) {
                retryAction.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val viewHolder = ShimmerNotePagingHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).also { binding ->
            binding.refresh.setOnClickListener {
                retryAction.invoke()
            }
        }
        return PagingLoadViewHolder(viewHolder, loadStateType)
    }
}
