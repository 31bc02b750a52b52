/*
 * Handles the finish dialog's ask button. When a click gets past the time check, it logs the click
 * only if the dialog was not opened with clicked set, dismisses the dialog, stores camera save
 * mode 2 in the dialog's local store and then runs the dialog's moveToMain callback.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.dialog

import android.view.View
import kotlin.jvm.internal.Ref

// Ignores clicks that come within 2 seconds of the last handled one.
public class AskClickListener : View.OnClickListener {
    private var lastClickTime: Long
    private var clicked: Boolean
    private var dialog: FreeQuestionFinishDialog
    public constructor(lastClick: Ref.LongRef, interval: Long, clicked: Boolean, dialog: FreeQuestionFinishDialog) {
        // The start time is copied once from the ref; a fresh Ref.LongRef holds 0, so the first
        // click passes.
        lastClickTime = lastClick.element
        this.clicked = clicked
        this.dialog = dialog
    }
    override public fun onClick(view: View) {
        val currentClickTime: Long = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime >= 2000L)) {
            if (clicked == false) {
                dialog.firebaseLogger.logFinishDialogAskClicked()
            }
            dialog.dismiss()
            dialog.localStore.putInt("qanda_camera_save_mode", 2)
            // moveToMain is read at click time, so a value the caller assigns after setup is the
            // one that runs.
            dialog.moveToMain.invoke()
            lastClickTime = currentClickTime
        }
    }
}
