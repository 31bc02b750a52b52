/*
 * Base for chat row view holders, which subclasses bind by overriding bindItem.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import java.util.LinkedHashMap

open class BaseChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Empty by default, so a subclass without an override binds nothing.
     */
    open fun bindItem(position: Int, dateMap: LinkedHashMap<Int, ZoomableImage>?, chatViewItemModelProvider: ChatViewItemModelProvider, type: Int) {

    }
}
