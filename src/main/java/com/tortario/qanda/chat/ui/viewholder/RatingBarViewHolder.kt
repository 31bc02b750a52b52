/*
 * Shows a rating row built from a chat item, reading the item's displayType as the star score and
 * its text as the written review. A highlighted item hides the whole rating container instead.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.ItemChatRatingBinding
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore

class RatingBarViewHolder(
    parent: ViewGroup
) : BaseChatViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_rating, parent, false)
) {
    private val binding = ItemChatRatingBinding.bind(itemView)

    override fun bindItem(position: Int, exp: LinkedHashMap<Int, ZoomableImage>?, provider: ChatViewItemModelProvider, domainQuestionId: Int) {
        val review = provider.getItem(position).text
        // The score is an integer that is turned into a float for the bar, so a displayType of 4
        // shows 4.0 stars.
        val score = provider.getItem(position).displayType
        val highlighted = provider.getItem(position).highlighted
        binding.run {
            // For a highlighted item the rating container is hidden, and neither the score nor the
            // review is written.
            if (highlighted) {
                ratingContainer.isVisible = false
            } else {
                ratingContainer.isVisible = true
                autoRating.isVisible = false
                ratingBar.rating = score.toFloat()
                // An empty review string hides the review view, but its text is still set, to the
                // empty string.
                this.review.isVisible = review.isNotEmpty()
                this.review.text = review
            }
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore:LocalStore
        ): RecyclerView.ViewHolder {
            return RatingBarViewHolder(parent)
        }
    }
}
