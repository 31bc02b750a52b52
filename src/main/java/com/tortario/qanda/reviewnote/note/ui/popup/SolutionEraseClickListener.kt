/*
 * Uses the same debounced click handling as the detail listener, here for the erase icon. The
 * callback gets the adapter position, and clicks under 2000 ms after the last accepted one are
 * dropped.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.view.View
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionAdapter.UserSolutionViewHolder
import kotlin.jvm.internal.Ref

class SolutionEraseClickListener(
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
