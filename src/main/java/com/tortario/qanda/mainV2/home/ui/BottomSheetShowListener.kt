/*
 * When the wrapped bottom sheet dialog is shown, replaces the background of its sheet container
 * with one built by Shapes.createBackground; the dialog passed to onShow is ignored.
 */
package com.tortario.qanda.mainV2.home.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.igaworks.ssp.R
import com.tortario.qanda.baseapp.ui.Shapes

class BottomSheetShowListener(private val bottomSheetDialog: BottomSheetDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // If the container view is not found, nothing changes.
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.apply {
            background = Shapes.createBackground(context)
        }
    }
}
