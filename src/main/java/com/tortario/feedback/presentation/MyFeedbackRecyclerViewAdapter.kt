/*
 * Shows Feedback items in a RecyclerView, one row each with the category title, the content and
 * the formatted creation date. ListAdapter diffs each submitted list with the callback below, and
 * onCreateViewHolder builds the row binding by hand, throwing if the inflated layout lacks any of
 * the three text views.
 */
package com.tortario.feedback.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tortario.qanda.core.text.formatDate
import com.tortario.qanda.domain.feedback.model.Feedback
import com.tortario.setting.databinding.ItemFeedbackHistoryBinding

class MyFeedbackRecyclerViewAdapter :
    ListAdapter<Feedback, MyFeedbackRecyclerViewAdapter.MyFeedbackViewHolder>(
        object : DiffUtil.ItemCallback<Feedback>() {
            /**
             * Contents are compared with equals, so a change in any field of a same-id item causes
             * that row to be rebound.
             */
            override fun areContentsTheSame(oldItem: Feedback, newItem: Feedback): Boolean =
                oldItem == newItem
            /**
             * Identity is the id alone, so an item whose id changes is treated as one removal plus
             * one insertion.
             */
            override fun areItemsTheSame(oldItem: Feedback, newItem: Feedback): Boolean =
                oldItem.id == newItem.id
        }
    ) {

    override fun onBindViewHolder(holder: MyFeedbackViewHolder, position: Int) {
        val item = getItem(position)
        // A null category sets null text, which a TextView shows as empty.
        holder.binding.category.text = item.category?.title
        holder.binding.content.text = item.content
        // The context comes from the holder's view because the adapter keeps no context of its
        // own.
        holder.binding.date.text =
            item.createdAt.formatDate(holder.itemView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFeedbackViewHolder {
        // Inflates the item layout and binds its required views.
        val view = LayoutInflater.from(parent.context).inflate(2131558863, parent, false)
        // missingId is advanced before each lookup, so the exception below names the first view
        // that was not found.
        var missingId = 2131362772
        val category = ViewBindings.findChildViewById<TextView>(view, 2131362772)
        if (category != null) {
            missingId = 2131362773
            val content = ViewBindings.findChildViewById<TextView>(view, 2131362773)
            if (content != null) {
                missingId = 2131362774
                val date = ViewBindings.findChildViewById<TextView>(view, 2131362774)
                if (date != null) {
                    // The root is cast to ConstraintLayout; a layout with any other root type
                    // fails here with a ClassCastException.
                    val binding = ItemFeedbackHistoryBinding(view as ConstraintLayout, category, content, date)
                    return MyFeedbackViewHolder(binding)
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the recorded id into a
        // readable resource name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    class MyFeedbackViewHolder(
        val binding: ItemFeedbackHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
