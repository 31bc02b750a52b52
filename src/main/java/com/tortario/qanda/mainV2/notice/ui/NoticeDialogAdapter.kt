/*
 * Shows home notices as images in a RecyclerView list adapter; tapping an image hands that
 * notice's link to onLinkClick, and adId serves both as stable id and diff key.
 */
package com.tortario.qanda.mainV2.notice.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.databinding.ItemNoticeBinding
import com.tortario.qanda.domain.notice.model.HomeNotice

internal class NoticeDialogAdapter(
    private val notice: List<HomeNotice>,
    private val onLinkClick: (String) -> Unit
) : ListAdapter<HomeNotice, NoticeDialogViewHolder>(diffUtil) {

    init {
        // With stable ids, RecyclerView matches item views across updates by getItemId instead of
        // by position alone.
        setHasStableIds(true)
    }

    /**
     * Requires adId to be numeric text: "1024" becomes 1024, while a non-numeric adId makes toLong
     * throw NumberFormatException.
     */
    override fun getItemId(position: Int): Long = getItem(position).adId.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeDialogViewHolder {
        val binding = ItemNoticeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return NoticeDialogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoticeDialogViewHolder, position: Int) {
        // The listener is replaced on each bind and reads the item at the bound position; a null
        // link makes the tap do nothing.
        holder.binding.noticeImage.setOnClickListener {
            onLinkClick(getItem(position).link ?: return@setOnClickListener)
        }

        // The image URL comes from the constructor list, while clicks use the submitted list, so
        // both must hold the same notice at each position.
        holder.binding.noticeImage.loadImageWithDefaults(
            model = notice[position].imageUrl,
            placeholderDrawable = AppCompatResources.getDrawable(holder.itemView.context,
                R.drawable.placeholder_default)
        )
    }

    companion object {
        /**
         * Contents are compared by adId only, so a notice whose image or link changes under the
         * same adId is treated as unchanged and not rebound.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<HomeNotice>() {
            override fun areItemsTheSame(oldItem: HomeNotice, newItem: HomeNotice): Boolean =
                oldItem.adId == newItem.adId

            override fun areContentsTheSame(oldItem: HomeNotice, newItem: HomeNotice): Boolean =
                oldItem.adId == newItem.adId
        }
    }
}
