/*
 * Renders a list of SearchMenuModel entries as clickable menu items, using ListAdapter diffing
 * where items are matched by title and rebound when any of their four fields changes.
 * onCreateViewHolder inflates the same layout into a ButtonHolder for every view type, and
 * onBindViewHolder gives each holder a click lambda that passes the item's searchCameraMenu, its
 * position and the holder to onSelected. Each item's width is set to its own measured content
 * width, while its height fills the parent.
 */
package com.tortario.camera.ui.activity.camera

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tortario.camera.R
import com.tortario.camera.databinding.ItemCameraSearchMenuBinding
import com.tortario.qanda.baseapp.util.getColorFromAttr

class SearchCameraMenuAdapter(
    private val onSelected: OnSearchMenuSelected
) :
    ListAdapter<SearchMenuModel, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<SearchMenuModel>() {
            override fun areItemsTheSame(
                oldItem: SearchMenuModel,
                newItem: SearchMenuModel
            ): Boolean {
                // Identity rests on the title alone, so two entries with equal titles, or both
                // null, count as the same item, and DiffUtil then calls areContentsTheSame to
                // decide whether to rebind.
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(
                oldItem: SearchMenuModel,
                newItem: SearchMenuModel
            ): Boolean {
                // Compares every field of the model, so a change in selection state alone is
                // enough to rebind the row and recolor its title.
                return oldItem.searchCameraMenu == newItem.searchCameraMenu &&
                        oldItem.selected == newItem.selected &&
                        oldItem.title == newItem.title &&
                        oldItem.iconId == newItem.iconId
            }
        }
    ) {

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a ButtonHolder for every view type.
        holder as ButtonHolder
        val item = currentList[position]
        // The lambda reads currentList at click time using the position captured during binding.
        val clickListener: (() -> Unit) = {
            onSelected.onSearchMenuSelected(currentList[position].searchCameraMenu, position, holder)
        }
        holder.bind(item, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type falls into the else branch, so a single layout serves all items.
        return when (viewType) {
            else -> {
                val binding = ItemCameraSearchMenuBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_camera_search_menu,
                        parent,
                        false
                    )
                )
                ButtonHolder(binding)
            }
        }
    }

    class ButtonHolder(private val binding: ItemCameraSearchMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: SearchMenuModel, onSelected: (() -> Unit)) {
            with(binding) {
                root.setOnClickListener { onSelected.invoke() }
                title.text = model.title
                // Selected items use the gray_60_100b color attribute; unselected ones, including
                // after a rebind, use gray_40_60b.
                val textColor = when (model.selected) {
                    true -> getColorFromAttr(R.attr.gray_60_100b, root.context)
                    else -> getColorFromAttr(R.attr.gray_40_60b, root.context)
                }

                title.setTextColor(textColor)

                // Measuring with UNSPECIFIED lets the root report its natural width after the
                // title is set, and that width becomes a fixed layout width.
                root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                root.layoutParams =
                    RecyclerView.LayoutParams(
                        root.measuredWidth,
                        RecyclerView.LayoutParams.MATCH_PARENT
                    )
            }
        }

        companion object {
            const val DEFAULT_TYPE = 0
        }
    }
}
