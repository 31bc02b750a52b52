/*
 * Wraps an inflated banner item binding and adds a bind extension that paints it; the binding is
 * public so the adapter can call bind on it directly.
 */
package com.tortario.qanda.qna.home.ui

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.qna.databinding.ItemQnaBannerBinding
import com.tortario.qanda.qna.home.model.QnaHomeUiModel.BannerUiModel

class QnaBannerViewHolder(
    val binding: ItemQnaBannerBinding
) : RecyclerView.ViewHolder(binding.root)

/**
 * Shows one banner: its image over its background colour.
 */
fun ItemQnaBannerBinding.bind(banner: BannerUiModel) {
    root.setBackgroundColor(banner.bgColor)
    image.loadImage(banner.imageUrl)
}
