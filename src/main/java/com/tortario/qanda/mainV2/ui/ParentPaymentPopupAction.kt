/*
 * Handles a parent payment popup event. It hides the main tabs, then opens
 * HomePaymentParentBottomSheetDialogFragment through the activity's fragment manager with a
 * free-trial flag and a dismiss callback.
 */
package com.tortario.qanda.mainV2.ui

import android.os.Bundle
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.mainV2.home.ui.HomePaymentParentBottomSheetDialogFragment
import timber.log.Timber

class ParentPaymentPopupAction(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        Timber.d("notice payment  : $it")
        // The tabs are hidden before the sheet is shown (its dismissal shows them again).
        activity.mainViewModel.setTabVisible(false)
        // This is true only when the current status value is a PremiumStatus.Using.FreeTrial. Any
        // other status, or a null value, gives false.
        val isFreeTrial = activity.premiumManager.premiumStatus.value is PremiumStatus.Using.FreeTrial
        HomePaymentParentBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("free_trial", isFreeTrial)
            }
            // The label is needed because inside apply, this refers to the fragment and not to the
            // action.
            onDismissCallback = ParentPaymentDismissAction(this@ParentPaymentPopupAction.activity)
        }.showDialog(activity.supportFragmentManager)
    }
}
