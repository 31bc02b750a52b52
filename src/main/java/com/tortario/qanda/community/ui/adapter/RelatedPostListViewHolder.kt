/*
 * Holds an inflated related-post item binding so the adapter can fill its views.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.RelatedPostItemBinding

internal class RelatedPostListViewHolder(
    val binding: RelatedPostItemBinding
) : RecyclerView.ViewHolder(binding.root)
