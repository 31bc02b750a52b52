/*
 * Handles a dialog click by type; data must match the type's cast, or the click throws
 * ClassCastException.
 */
package com.tortario.qanda.baseapp.util.permission

import android.content.DialogInterface
import com.tortario.qanda.chat.ui.ChatReportFragment
import com.tortario.qanda.mainV2.home.ui.MainHomeAdapter
import com.tortario.scanner.ui.activity.ScannerActivity

class PermissionDialogClickListener(private val data: Any, private val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (type) {
            0 -> (data as () -> Unit).invoke()
            1 -> (data as ChatReportFragment).submitReport()
            // Passes the dialog and button index through unchanged, so the adapter can tell which
            // button was pressed.
            2 -> (data as MainHomeAdapter).onDateSettingsClick(di, i)
            else -> (data as ScannerActivity).finish()
        }
    }
}
