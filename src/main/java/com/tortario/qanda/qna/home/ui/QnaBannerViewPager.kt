/*
 * Drives a banner carousel on AutoScrollViewPager, which receives the banner list and a DiffUtil
 * callback. Each page gets a fresh banner view holder whose click listener is attached when the
 * holder is created, and on bind it shows whatever getItem returns for that position.
 */
package com.tortario.qanda.qna.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.qna.databinding.ItemQnaBannerBinding
import com.tortario.qanda.qna.home.model.QnaHomeUiModel.BannerUiModel

class QnaBannerViewPager(
    val bannerList: List<BannerUiModel>,
    val onBannerClick: (BannerUiModel) -> Unit
) : AutoScrollViewPager<BannerUiModel, RecyclerView.ViewHolder>(
    bannerList,
    object : DiffUtil.ItemCallback<BannerUiModel>() {
        override fun areItemsTheSame(
            oldItem: BannerUiModel,
            newItem: BannerUiModel
        ): Boolean {
            // A banner whose imageUrl changes counts as a removal plus an insertion rather than an
            // in-place update.
            return oldItem.imageUrl == newItem.imageUrl
        }

        override fun areContentsTheSame(
            oldItem: BannerUiModel,
            newItem: BannerUiModel
        ): Boolean {
            // Data class equality compares imageKey, imageUrl, deeplink and bgColor.
            return oldItem == newItem
        }
    }
) {

    companion object {
        const val initialPosition = 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return QnaBannerViewHolder(
            ItemQnaBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            // The listener is set once per holder and reads layoutPosition only at click time, so
            // a recycled holder reports the banner it currently shows; if getItem yields null, the
            // click is ignored.
            this.itemView.setOnClickListener {
                onBannerClick.invoke(getItem(layoutPosition) ?: return@setOnClickListener)
            }
        }
    }

    // The cast relies on onCreateViewHolder always building a QnaBannerViewHolder; if getItem
    // yields null, the holder keeps its earlier content.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        (holder as QnaBannerViewHolder).binding.bind(
            getItem(position) ?: return
        )

    }



}
