/*
 * Pages wrong-track items into either horizontal cards or vertical list rows, chosen by listType,
 * and gives every row the same shortTrackCallback; ShortTrackDiffCallback supplies the diffing.
 */
package com.tortario.punda.view.track

import android.view.LayoutInflater
import android.view.ViewGroup
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.punda.databinding.HorizontalCardBinding
import com.tortario.punda.databinding.VerticalListBinding
import com.tortario.punda.entity.WrongTrack

class ShortTrackPagingAdapter(listType: ListType, val  shortTrackCallback: ShortTrackCallback) : BasePagingAdapter<WrongTrack, ShortTrackViewHolder>(ShortTrackDiffCallback.create()) {

    var listType = listType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortTrackViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout follows listType at creation time, not the viewType argument, so changing
        // listType affects only holders created afterwards.
        return if (listType == ListType.HorizontalCard) {
            val binding = HorizontalCardBinding.inflate(inflater, parent, false)
            HorizontalCardViewHolder(binding, shortTrackCallback)
        } else {
            val binding = VerticalListBinding.inflate(inflater, parent, false)
            VerticalListViewHolder(binding, parent.context,  shortTrackCallback)
        }
    }

    override fun onBindViewHolder(holder: ShortTrackViewHolder, position: Int) {
        val item = getItem(position)
        // A null item is not bound, so the holder keeps whatever it showed before.
        item?.let {
            holder.bind(position, it)
        }
    }

    enum class ListType(val viewType: Int) {
        HorizontalCard(1), VerticalList(2)
    }
}
