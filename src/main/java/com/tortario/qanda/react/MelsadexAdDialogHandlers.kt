package com.tortario.qanda.react

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.activity.result.ActivityResultCallback

/**
 * The ad dialog's premium purchase result: a purchase (result 1) ends the ad, so the dialog closes.
 */
class PurchaseResultHandler(private val fragment: MelsadexAdFragment) : ActivityResultCallback<Int?> {
    override fun onActivityResult(result: Int?) {
        if (result == 1) fragment.dismiss()
    }
}

/**
 * The ad dialog keeps the back key: it closes by a tap on its content once the ad has completed.
 */
class DialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_BACK
}
