/*
 * Adds 24 dp of space above a chat item when its message source type differs from the previous
 * item's, and a top offset of 0 otherwise. For example, items at positions 3 and 4 with source
 * types A and B give position 4 a 24 dp gap. A null source on either item means no gap.
 */
package com.tortario.qanda.chat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dpToPxRounded

class ChatItemDecoration(
    private val provider: ChatViewItemModelProvider
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        var needDivider = false
        val position = parent.getChildAdapterPosition(view)
        // Position 0 and RecyclerView.NO_POSITION (-1) never get the gap.
        if (position > 0) {
            // runCatching turns a failing lookup, such as an index out of range, into null, which
            // means no gap.
            val previously = runCatching { provider.getItem(position - 1) }.getOrNull()
            val current = runCatching { provider.getItem(position) }.getOrNull()

            if (previously != null && current != null) {
                val beforeSource = previously.message.source
                val currentSource = current.message.source

                needDivider = (beforeSource != null && currentSource != null) &&
                        beforeSource.type != currentSource.type
            }
        }
        outRect.top = (if (needDivider) 24.dpToPxRounded else 0.dpToPxRounded)
    }

    companion object
}
