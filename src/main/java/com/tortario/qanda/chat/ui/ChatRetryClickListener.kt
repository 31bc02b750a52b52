/*
 * Opens the review activity from a dialog button; `which` is ignored, so any button does the same.
 */
package com.tortario.qanda.chat.ui

import android.content.DialogInterface

class ChatRetryClickListener(val activity: ChatActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.openReviewActivity()
    }
}
