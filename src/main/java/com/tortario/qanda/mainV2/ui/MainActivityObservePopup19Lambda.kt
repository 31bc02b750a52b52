package com.tortario.qanda.mainV2.ui

import android.os.Bundle
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.mainV2.home.ui.HomePaymentParentBottomSheetDialogFragment
import timber.log.Timber

class MainActivityObservePopup19Lambda(private val activity: MainActivity) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        Timber.d("notice payment  : $it")
        // The flag is cleared before the sheet is shown.
        activity.mainViewModel.setHomeParentPaymentDialog(false)
        // Premium status is read once, when the sheet is created. Later status changes do not
        // reach this sheet.
        val isFreeTrial = activity.premiumManager.status.value is PremiumStatus.Using.FreeTrial
        HomePaymentParentBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                // This key must match what the bottom sheet reads from its arguments.
                putBoolean("free_trial", isFreeTrial)
            }
            onDismissCallback = MainActivityShowParentPayment1(activity)
        }.showDialog(activity.supportFragmentManager)
    }
}
