/*
 * Holds the badge item binding so the adapter can reach its views, and uses the binding root as
 * the item view.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.databinding.ItemMainHomeWidgetBadgeItemBinding

class HomeBadgeItemViewHolder(
    val binding: ItemMainHomeWidgetBadgeItemBinding
) : RecyclerView.ViewHolder(binding.root)
