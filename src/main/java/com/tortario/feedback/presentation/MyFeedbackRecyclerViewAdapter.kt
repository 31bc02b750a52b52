package com.tortario.feedback.presentation

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.adview.activity.b.h_2
import com.tortario.qanda.core.text.formatDate
import com.tortario.qanda.domain.feedback.model.Feedback
import com.tortario.setting.databinding.ItemFeedbackHistoryBinding
import views.ViewFinder

class MyFeedbackRecyclerViewAdapter :
    ListAdapter<Feedback, MyFeedbackRecyclerViewAdapter.MyFeedbackViewHolder>(
        object : DiffUtil.ItemCallback<Feedback>() {
            /**
             * Whole-item equality: any changed field on an item with the same id counts as a
             * difference and triggers a rebind.
             */
            override fun a(oldItem: Feedback, newItem: Feedback): Boolean =
                oldItem == newItem
            /**
             * Items are matched by id alone, so two feedback entries sharing an id are treated as
             * the same row.
             */
            override fun b(oldItem: Feedback, newItem: Feedback): Boolean =
                oldItem.id == newItem.id
        }
    ) {

    override fun onBindViewHolder(holder: MyFeedbackViewHolder, position: Int) {
        val item = getItem(position)
        // A feedback without a category sets null here, which leaves the text view empty.
        holder.binding.category.text = item.category?.title
        holder.binding.content.text = item.content
        holder.binding.date.text =
            holder.itemView.context.formatDate(item.createdAt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFeedbackViewHolder {
        // Inflates the item layout and binds its required views.
        val view = h_2.b(parent, 2131558863, parent, false)
        // Holds the id of the view being looked up, so the exception below names the first view
        // that is missing.
        var missingId = 2131362772
        val category = ViewFinder.findChildViewById(2131362772, view) as TextView?
        if (category != null) {
            missingId = 2131362773
            val content = ViewFinder.findChildViewById(2131362773, view) as TextView?
            if (content != null) {
                missingId = 2131362774
                val date = ViewFinder.findChildViewById(2131362774, view) as TextView?
                if (date != null) {
                    val binding = ItemFeedbackHistoryBinding(view as ConstraintLayout, category, content, date)
                    return MyFeedbackViewHolder(binding)
                }
            }
        }
        // Reached only when one of the three required views is absent from the inflated layout.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    class MyFeedbackViewHolder(
        val binding: ItemFeedbackHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
