/*
 * Adapts a list of T items into RecyclerView rows: inflate builds each row's binding, and bind
 * fills it with an item. DiffUtil compares lists using isItemSame and isContentSame. Each bind
 * stores the item on its ViewHolder, and the click listener set when the holder is created reads
 * it back later.
 */
package com.tortario.qanda.academy.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.core.view.throttleSingleClick

class SimpleListAdapter<T : Any, V : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> V,
    private val bind: (V, T) -> Unit,
    private val onItemClick: ((T) -> Unit)? = null,
    private val onPositionClick: ((Int) -> Unit)? = null,
    private val isItemSame: (T, T) -> Boolean = { old, new -> old::class == new::class },
    private val isContentSame: (T, T) -> Boolean = { old, new -> old == new },
) : ListAdapter<T, SimpleListAdapter.ViewHolder<T, V>>(
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = isItemSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            isContentSame(oldItem, newItem)
    }
) {
    override fun onBindViewHolder(holder: ViewHolder<T, V>, position: Int) {
        val item = getItem(position)
        // Set before bind so an item click delivers the item shown right now; a holder that was
        // never bound has a null item, and a click on it does nothing.
        holder.item = item

        holder.bind(holder.binding, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T, V> {
        val inflater = LayoutInflater.from(parent.context)

        return ViewHolder(
            inflate(inflater, parent, false),
            bind,
            onItemClick,
            onPositionClick
        )
    }

    class ViewHolder<T : Any, V : ViewBinding>(
        val binding: V,
        val bind: (V, T) -> Unit,
        val onItemClick: ((T) -> Unit)?,
        val onPositionClick: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {
        var item: T? = null

        init {
            when {
                // When both callbacks are given, onItemClick wins and onPositionClick is never
                // wired.
                onItemClick != null -> itemView.throttleSingleClick { item?.let { onItemClick.invoke(it) } }
                // The position is read at click time, so it reflects moves made since binding.
                onPositionClick != null -> itemView.throttleSingleClick {
                    onPositionClick.invoke(
                        bindingAdapterPosition
                    )
                }
                else -> itemView.setOnClickListener(null)
            }
        }
    }
}
