/*
 * Shows a footer row for a paged list that follows the Paging load state: a spinner while a page
 * loads, and an error message with a retry button when loading fails. Each holder is built with
 * the caller's retry lambda, and binding only switches visibility, so the click is wired once per
 * holder.
 */
package com.tortario.qanda.baseapp.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.databinding.ItemRecyclerviewStateFooterBinding

class PagingLoadStateAdapter(val retry: () -> Unit) : LoadStateAdapter<PagingLoadStateAdapter.PagingLoadStateViewHolder>() {
    override fun onBindViewHolder(holder: PagingLoadStateViewHolder, loadState: LoadState) {
        // A NotLoading state hides all three views, and only Error shows the retry button and the
        // message together.
        holder.binding.progressBar.isVisible = loadState is LoadState.Loading
        holder.binding.retryButton.isVisible = loadState is LoadState.Error
        holder.binding.errorTxt.isVisible = loadState is LoadState.Error
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): PagingLoadStateViewHolder {
        return PagingLoadStateViewHolder.create(parent, retry)
    }

    class PagingLoadStateViewHolder(val binding: ItemRecyclerviewStateFooterBinding, retry: () -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.retryButton.setOnClickListener { retry.invoke() }
        }

        companion object {
            fun create(parent: ViewGroup, retry: () -> Unit): PagingLoadStateViewHolder {
                return PagingLoadStateViewHolder(ItemRecyclerviewStateFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false), retry)
            }
        }
    }
}
