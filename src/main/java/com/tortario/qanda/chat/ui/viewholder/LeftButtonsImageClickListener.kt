/*
 * Reports a click on a left template row's image to the holder's callback under the key position *
 * 100, so position 2 sends 200.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.databinding.ItemChatLeftTemplateBinding

internal class LeftButtonsImageClickListener(
    private val holder: LeftButtonsChatViewHolder,
    private val binding: ItemChatLeftTemplateBinding,
    private val position: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        holder.callback.onImageClicked(position * 100, binding.imgvContent)
    }
}
