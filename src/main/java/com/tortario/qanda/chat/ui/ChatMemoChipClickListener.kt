/*
 * Handles two kinds of click, chosen by `type`. Type 0 flips a waiting dialog between states 1 and
 * 2 and reconfigures it with the new state. Any other type reports a memo chip's tag id and
 * checked state to the view holder's item listener.
 */
package com.tortario.qanda.chat.ui

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.scrapnote.model.MemoTag
import com.tortario.scrapnote.ui.viewholder.MemoViewHolder
import kotlin.jvm.internal.Ref

class ChatMemoChipClickListener(
    val host: Any,
    val target: Any,
    val callback: KeyEvent.Callback,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            WAIT_FOR_ANSWER -> {
                val current = host as Ref.IntRef
                val dialog = target as AlertDialog
                val activity = callback as ChatActivity

                ChatActivity.configureWaitingDialog(
                    dialog,
                    activity,
                    current,
                    if (current.element == 1) 2 else 1
                )
            }
            else -> {
                val viewHolder = host as MemoViewHolder
                val memoTag = target as MemoTag
                val chip = callback as Chip

                // Reads chip.isChecked as it stands when the click listener runs.
                viewHolder.itemClickListener.onChipClicked(memoTag.id, chip.isChecked)
            }
        }
    }

    /**
     * The constant is private, so outside callers pass the literal 0, as ChatDialogShowListener
     * does.
     */
    private companion object {
        const val WAIT_FOR_ANSWER = 0
    }
}
