/*
 * Dialog click listener that, whatever button is pressed, starts the import subscription change
 * with the code it was built with.
 */
package com.tortario.qanda.shop.membership.ui

import android.content.DialogInterface

class ImportConfirmClickListener(
    private val activity: MembershipChangeActivity,
    private val code: String
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        activity.viewModel.changeSubscriptionToImport(code)
    }
}
