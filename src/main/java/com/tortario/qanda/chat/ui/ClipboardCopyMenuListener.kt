/*
 * Handles the popup menu on a chat message. Choosing copy puts the given text on the system
 * clipboard as plain text. When an anchor view was given, it also shows a short confirmation
 * snackbar on that view.
 */
package com.tortario.qanda.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R

class ClipboardCopyMenuListener(
    private val context: Context,
    private val text: String,
    private val anchorView: View?
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menu: MenuItem): Boolean {
        when (menu.itemId) {
            R.id.copy -> {
                val clip = ClipData.newPlainText("Qanda", text)
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(clip)
                if (anchorView != null) {
                    Snackbar.make(anchorView, R.string.chat_toast_copy_text, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
        // Returns false for every item, copy included, which reports the click as not consumed.
        return false
    }
}
