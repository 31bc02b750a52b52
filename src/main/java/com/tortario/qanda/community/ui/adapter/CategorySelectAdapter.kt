/*
 * Shows a flat list of CategoryItem rows. Any item with a non-blank headerTitle is drawn as a
 * section header, and every other item as a clickable category row that reports to the listener.
 * The same headerTitle test drives getItemViewType and onBindViewHolder, so each cast during
 * binding matches the holder created for that type.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderCategoryHeaderBinding
import com.tortario.qanda.community.databinding.ViewholderCategoryItemBinding
import com.tortario.qanda.community.model.CategoryItem

class CategorySelectAdapter(
    private val listener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headerViewType = 1
    private val itemViewType = 2

    /**
     * Assigning a new list does not notify the adapter; the caller has to trigger the refresh.
     */
    var items: List<CategoryItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position].headerTitle.isNullOrBlank())
            itemViewType
        else
            headerViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (!item.headerTitle.isNullOrBlank())
            (holder as CategoryHeaderViewHolder).bind(item.headerTitle, position)
        else
            (holder as CategoryViewHolder).bind(listener, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header type, not only itemViewType, gets a category row.
        return when (viewType) {
            headerViewType -> {
                val binding = ViewholderCategoryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CategoryHeaderViewHolder(binding)
            }
            else -> {
                val binding = ViewholderCategoryItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CategoryViewHolder(binding)
            }
        }
    }

    class CategoryHeaderViewHolder(private val binding: ViewholderCategoryHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(name: String?, position: Int) {
            binding.titleText.text = name
            // The spacer is hidden only for a header in the first position.
            binding.spacer.visibility = if (position == 0) View.GONE else View.VISIBLE
        }
    }

    class CategoryViewHolder(private val binding: ViewholderCategoryItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: ItemClickListener, item: CategoryItem) {
            binding.nameText.text = item.topicSubject?.name
            // The click listener is replaced on every bind, so a recycled row reports its current
            // item.
            binding.root.setOnClickListener {
                listener.onItemClick(item)
            }
        }

        companion object {
            const val viewType = 0
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: CategoryItem)
    }
}
