/*
 * Forwards a tap on a deletable right-side chat image to the holder's callback, along with the
 * content image view.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatRightDeletableBinding

class RightDeletableImageClickListener(
    val viewHolder: RightDeletableImageChatViewHolder,
    val binding: ItemChatRightDeletableBinding,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The key is scaled the same way as in the remove listener, so position 3 gives 300 in
        // both.
        viewHolder.callback.onImageClicked(
            position * 100,
            binding.imgvContent
        )
    }
}
