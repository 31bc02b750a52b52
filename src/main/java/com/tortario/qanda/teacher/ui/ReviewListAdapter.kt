/*
 * Shows a paged list of reviewed questions in item_review rows. The diff callback treats every
 * item as a ShortQuestion, matching rows by id and redrawing when the objects are not equal.
 * onBindViewHolder fills the rating, date and subject itself and hands the rest of the row to the
 * Callback.
 */
package com.tortario.qanda.teacher.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemReviewBinding
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.data.common.util.formatTimeAgo
import com.tortario.qanda.domain.qna.model.ShortQuestion

/**
 * Items must be ShortQuestion; these casts throw ClassCastException for anything else.
 */
val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ShortQuestion) == (newItem as ShortQuestion)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as ShortQuestion).id == (newItem as ShortQuestion).id
    }
}

class ReviewListAdapter(
    val callback: Callback
) : BasePagingAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemReviewBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_review,
                parent,
                false
            )
        )
        // The parent's context is kept for formatting relative dates when binding.
        return ReviewViewHolder(binding, parent.context, callback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item returns before any view is touched, so the row keeps what it showed before.
        val item = (getItem(position) as ShortQuestion?) ?: return
        val holder = holder as ReviewViewHolder
        // Without an answer the rating bar falls back to 4 stars
        holder.binding.ratingBar.rating = item.acceptedAnswer?.rating?.toFloat() ?: 4f
        // Runs after the rating and before the date and subject, so those two views end up as set
        // below, whatever the callback did to them.
        holder.callback.bind(item, holder.binding)

        // Each view is made visible or gone on every bind, because a recycled row would otherwise
        // keep the previous item's state.
        item.acceptedAnswer?.updatedAt?.let { updatedAt ->
            holder.binding.txtvDate.text = holder.context.formatTimeAgo(updatedAt)
            holder.binding.txtvDate.visibility = View.VISIBLE
        } ?: run { holder.binding.txtvDate.visibility = View.GONE }

        if (!TextUtils.isEmpty(item.subjectText)) {
            holder.binding.txtvSubject.text = item.subjectText
            holder.binding.txtvSubject.visibility = View.VISIBLE
        } else {
            holder.binding.txtvSubject.visibility = View.GONE
        }
    }

    class ReviewViewHolder(
        val binding: ItemReviewBinding,
        val context: Context,
        val callback: Callback
    ) : RecyclerView.ViewHolder(binding.root)

    interface Callback {
        fun bind(item: ShortQuestion, binding: ItemReviewBinding)
    }
}
