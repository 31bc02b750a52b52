/*
 * Maps a touch point on the RecyclerView to selection details for the selection library, returning
 * the details held by a cover-setting or note-select holder. When the touch hits neither kind of
 * holder, the result depends on allowEmptySelection. If it is true, the lookup returns null;
 * otherwise it returns the EMPTY_ITEM sentinel.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.reviewnote.ui.viewholder.NoteCoverSettingViewHolder
import com.tortario.reviewnote.ui.viewholder.ReviewNoteSelectViewHolder

internal class SimpleDetailsLookUp(
    private val recyclerView: RecyclerView,
    private val allowEmptySelection: Boolean
) : ItemDetailsLookup<Long>() {

    override fun getItemDetails(motionEvent: MotionEvent): ItemDetails<Long>? {
        val view = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)
        view?.let {
            val item = recyclerView.getChildViewHolder(it)
            if(item is NoteCoverSettingViewHolder) {
                // Dimmed covers are not selectable
                return if (item.itemView.alpha > 0.3f) item.itemDetails.value else EMPTY_ITEM
            }
            else{
                (recyclerView.getChildViewHolder(it) as? ReviewNoteSelectViewHolder)?.let { vi ->
                    return vi.itemDetails.value
                }
            }

        }
        return if (allowEmptySelection) null else EMPTY_ITEM
    }

    /**
     * Sentinel returned in place of null, with its position and key set to the maximum Int and
     * Long values.
     */
    object EMPTY_ITEM : ItemDetailsLookup.ItemDetails<Long>() {
        override fun getPosition(): Int = Int.MAX_VALUE
        override fun getSelectionKey(): Long = Long.MAX_VALUE
    }
}
