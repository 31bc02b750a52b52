/*
 * Closes the finish dialog from its later button, with no logging, stored setting or navigation; a
 * click that passes the time check only dismisses and records its time.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.dialog

import android.view.View
import kotlin.jvm.internal.Ref

// Ignores clicks that come within 2 seconds of the last handled one.
public class LaterClickListener : View.OnClickListener {
    private var lastClickTime: Long
    private var dialog: FreeQuestionFinishDialog
    public constructor(lastClick: Ref.LongRef, interval: Long, dialog: FreeQuestionFinishDialog) {
        // Only the ref's current value is copied; later click times are kept in lastClickTime and
        // never written back to the ref.
        lastClickTime = lastClick.element
        this.dialog = dialog
    }
    override public fun onClick(view: View) {
        val currentClickTime: Long = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime >= 2000L)) {
            dialog.dismiss()
            lastClickTime = currentClickTime
        }
    }
}
