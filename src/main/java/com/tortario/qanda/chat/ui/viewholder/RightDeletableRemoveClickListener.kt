/*
 * On tap, deletes the entry for this row from the shared image map and then tells the holder's
 * callback that an image was removed.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.view.View
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatViewItemModel

class RightDeletableRemoveClickListener(
    val imageMap: LinkedHashMap<Int, ZoomableImage>?,
    val position: Int,
    val viewHolder: RightDeletableImageChatViewHolder,
    val viewModel: ChatViewItemModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Position 2 gives key 200, the same key the image click listener reports.
        val positionInList = position * 100

        // A null map or a missing key skips the removal, but the callback below still fires.
        if (imageMap != null && imageMap.containsKey(positionInList))
            imageMap.remove(positionInList)

        viewHolder.callback.onImageRemoved()
    }
}
