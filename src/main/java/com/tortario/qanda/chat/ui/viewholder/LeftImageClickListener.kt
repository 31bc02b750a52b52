/*
 * Reports a left image row's image click to the callback under the key position * 100, the key
 * RightImageChatViewHolder stores images by.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatLeftBinding

internal class LeftImageClickListener(
    private val holder: LeftImageChatViewHolder,
    private val binding: ItemChatLeftBinding,
    private val position: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        holder.callback.onImageClicked(position * 100, binding.imgvContent)
    }
}
