/*
 * Shows each Image from the given list at original resolution, one row per image, with the item
 * count following the list's current size.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderImageDetailBinding
import com.tortario.qanda.community.util.loadOriginalImage
import com.tortario.qanda.domain.community.model.Image

class DetailImageAdapter(
    private val urls: MutableList<Image>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(
        internal val binding: ViewholderImageDetailBinding
    ): RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewholderImageDetailBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A missing width or height is passed to loadOriginalImage as 0; the cast holds because
        // onCreateViewHolder only ever creates this ViewHolder.
        val item = urls[position]
        (holder as ViewHolder).binding.detailImage.loadOriginalImage(item.url, item.width ?: 0, item.height ?: 0)
    }
}
