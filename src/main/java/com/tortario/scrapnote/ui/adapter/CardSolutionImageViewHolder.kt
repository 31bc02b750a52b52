/*
 * A RecyclerView view holder that keeps an image-removal callback, an index click callback and the
 * solution image item binding, and binds nothing itself.
 */
package com.tortario.scrapnote.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.scrapnote.databinding.ItemSolutionImageBinding

class CardSolutionImageViewHolder(
  val onRemove: (Image) -> Unit,
  val onClick: (Int) -> Unit,
  val binding: ItemSolutionImageBinding
): RecyclerView.ViewHolder(binding.root) {

  companion object {
    const val DEFAULT_INDEX = 0
  }

}
