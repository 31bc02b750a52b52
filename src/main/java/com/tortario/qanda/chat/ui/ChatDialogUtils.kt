package com.tortario.qanda.chat.ui

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity

object ChatDialogUtils {

    const val DEFAULT_INDEX = 0

    /**
     * Returns the menu unshown; the caller must call show(). Item clicks go to a copy listener
     * that receives the text and the optional view (for its snackbar).
     */
    fun createPopupMenu(
        context: BaseActivity,
        anchor: TextView,
        text: String,
        view: View?
    ): PopupMenu {
        val popup = PopupMenu(context, anchor)
        popup.menuInflater.inflate(R.menu.edit_history, popup.menu)
        popup.setOnMenuItemClickListener(ClipboardCopyMenuListener(context, text, view))

        return popup
    }
}
