/*
 * Shows the paging list's loading row. Each bind hands the current LoadState to the layout, which
 * decides what to display, and wires the retry button to the retry callback given to the adapter.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderLoadingBinding

class CommunityLoadStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<CommunityLoadStateAdapter.LoadingHolder>() {

    override fun onBindViewHolder(holder: LoadingHolder, loadState: LoadState) {
        holder.binding.viewState = loadState
        // The listener is set again on every bind, so a recycled holder still calls this adapter's
        // retry callback.
        holder.binding.retryButton.setOnClickListener { retry.invoke() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadingHolder {
        val binding = ViewholderLoadingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LoadingHolder(binding)
    }

    class LoadingHolder(
        internal val binding: ViewholderLoadingBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

}
