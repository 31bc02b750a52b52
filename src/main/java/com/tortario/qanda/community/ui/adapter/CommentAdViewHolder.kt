/*
 * Row holder that keeps a banner item's binding together with an ad tag string.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.ads.databinding.ItemBannerBinding

class CommentAdViewHolder(
    val binding: ItemBannerBinding,
    val adTag: String
) :
    RecyclerView.ViewHolder(binding.root) {

}
