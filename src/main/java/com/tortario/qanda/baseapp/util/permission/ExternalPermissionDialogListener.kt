/*
 * Handles a dialog click by type: 0 runs data as a no-argument function, and any other type calls
 * setKeepShowing(false) on the MainActivity view model.
 */
package com.tortario.qanda.baseapp.util.permission

import android.content.DialogInterface
import com.tortario.qanda.mainV2.ui.MainActivity

class ExternalPermissionDialogListener(private val data: Any, private val type: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (type) {
            0 -> (data as () -> Unit).invoke()
            else -> (data as MainActivity).mainViewModel.setKeepShowing(false)
        }
    }
}
