/*
 * Confirms the stamp dialog. A click that passes the time check logs the confirmation with the
 * stamp count, unless the dialog was opened with clicked true, and then dismisses the dialog.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.dialog

import android.view.View
import kotlin.jvm.internal.Ref

// Ignores clicks that come within 2 seconds of the last handled one.
public class OkClickListener : View.OnClickListener {
    private var lastClickTime: Long
    private var clicked: Boolean
    private var dialog: FreeQuestionStampDialog
    private var count: Int
    public constructor(lastClick: Ref.LongRef, interval: Long, clicked: Boolean, dialog: FreeQuestionStampDialog, count: Int) {
        lastClickTime = lastClick.element
        this.clicked = clicked
        this.dialog = dialog
        this.count = count
    }
    override public fun onClick(view: View) {
        val currentClickTime: Long = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime >= 2000L)) {
            if (clicked == false) {
                // count is the value captured when the listener was built, not reread from the
                // dialog's arguments.
                dialog.firebaseLogger.logStampDialogConfirmed(count)
            }
            dialog.dismiss()
            lastClickTime = currentClickTime
        }
    }
}
