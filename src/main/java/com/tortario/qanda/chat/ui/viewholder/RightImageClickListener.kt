/*
 * Passes a tap on a right-side chat image to the holder's callback with key position * 100
 * (position 4 becomes 400) and the image view.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatRightBinding

internal class RightImageClickListener(
    val viewHolder: RightImageChatViewHolder,
    val binding: ItemChatRightBinding,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        viewHolder.callback.onImageClicked(
            position * 100,
            binding.imgvContent
        )
    }
}
