/*
 * Forwards a click to a callback with the holder's current adapter position. Clicks within 2000 ms
 * of the last accepted one are dropped, and that accepted time is kept in the shared Ref.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.view.View
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionAdapter.UserSolutionViewHolder
import kotlin.jvm.internal.Ref

class SolutionDetailClickListener(
    private val lastClickRef: Ref.LongRef,
    private val onClickAction: (Int) -> Unit,
    private val viewHolder: UserSolutionViewHolder
) : View.OnClickListener {

    private val debounceMillis = 2000L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickRef.element >= debounceMillis) {
            onClickAction(viewHolder.bindingAdapterPosition)
            lastClickRef.element = currentTime
        }
    }
}
