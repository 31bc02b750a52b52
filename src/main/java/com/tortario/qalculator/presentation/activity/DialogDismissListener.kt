/*
 * Click listener that dismisses the given dialog.
 */
package com.tortario.qalculator.presentation.activity

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog

class DialogDismissListener(
    private val dialog: BasicDialog,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both branches dismiss, so mode does not change the result.
        when(mode) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
