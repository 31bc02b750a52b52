/*
 * Tells the selection library which item lies under a touch point. Note cover holders report their
 * own itemDetails unless they are faded, and other select holders always report theirs. A faded
 * cover, or a touch over no recognised holder, gets the EMPTY_ITEM placeholder. When
 * allowEmptySelection is true, a touch over empty space or an unrecognised holder returns null
 * instead.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.scrapnote.ui.viewholder.NoteCoverSettingViewHolder
import com.tortario.scrapnote.ui.viewholder.ScrapNoteSelectViewHolder

class SimpleDetailsLookUp constructor(
    private val recyclerView: RecyclerView,
    private val allowEmptySelection: Boolean
) : ItemDetailsLookup<Long>() {
    object EMPTY_ITEM : ItemDetailsLookup.ItemDetails<Long>() {
        override fun getPosition(): Int {
            return Int.MAX_VALUE
        }

        override fun getSelectionKey(): Long {
            return Long.MAX_VALUE
        }
    }

    override fun getItemDetails(motionEvent: MotionEvent): ItemDetails<Long>? {
        val view = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)
        if (view != null) {
            val holder = recyclerView.getChildViewHolder(view)
            if (holder is NoteCoverSettingViewHolder) {
                // A cover at alpha 0.3 or below, for example exactly 0.3, counts as faded and
                // yields EMPTY_ITEM.
                return if (holder.itemView.alpha > 0.3f) {
                    holder.itemDetails
                } else {
                    EMPTY_ITEM
                }
            } else {
                (recyclerView.getChildViewHolder(view) as? ScrapNoteSelectViewHolder)?.let {
                    return it.itemDetails
                }
            }
        }

        return if (allowEmptySelection) null else EMPTY_ITEM
    }
}
