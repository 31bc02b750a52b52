package com.tortario.qanda.mainV2.ui

import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.premium.ui.PremiumAdsDialog
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.common.model.PopupState

fun observePremiumPopup(
    activity: MainActivity,
    popupState: PopupState<Boolean>
) {
    popupState.handle(activity) { isShowing ->
        if (isShowing) {
            // Clears the showing flag before any dialog opens; both dialog paths call hidePopup
            // when dismissed.
            activity.mainViewModel.setPopupShowing(false)

            // A local function so both dialog branches share one dismiss action; PREMIUM passes it
            // as a function reference.
            fun onDismissAction() {
                activity.mainViewModel.hidePopup()
            }

            when (activity.premiumManager.mode) {
                PremiumManager.Mode.PREMIUM -> {
                    // Only one premium dialog may be attached at a time
                    if (activity.supportFragmentManager.findFragmentByTag("premium_ads_dialog") as PremiumAdsDialog? == null) {
                        val dialog = PremiumAdsDialog()
                        dialog.arguments = bundleOf("type" to null)
                        dialog.onDismiss = ::onDismissAction
                        // This tag must match the one looked up above, or a second dialog could
                        // attach.
                        dialog.show(activity.supportFragmentManager, "premium_ads_dialog")
                    }
                }
                PremiumManager.Mode.AD_FREE -> {
                    MaterialAlertDialogBuilder(activity)
                        .setView(
                            (activity.layoutInflater.inflate(R.layout.activity_free_ads_buy, null, false)
                                ?: throw NullPointerException("rootView")) as LinearLayout
                        )
                        .setPositiveButton(R.string.buy, AdFreeBuyClickListener(activity))
                        .setNegativeButton(R.string.cancel, null)
                        .setOnDismissListener { onDismissAction() }
                        .show()

                    // Logged only for the ad-free dialog, once each time it is shown.
                    activity.adFreeLogger.tracker.track("view", "screen_name" to "home_ad_free")
                }
                else -> {}
            }
        } else {
            // A false state only hides; no dialog is built.
            activity.mainViewModel.hidePopup()
        }
    }
}
