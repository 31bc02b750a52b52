/*
 * Turns a boolean popup state into a purchase dialog on the main activity. A true value holds
 * other popups back through the main view model, then the premium manager's mode picks the dialog:
 * a tagged fragment dialog for PREMIUM, or an alert built from an inflated layout with buy and
 * cancel buttons for AD_FREE. Both dialogs end by calling the same local dismiss action, which
 * lifts the suppression.
 */
package com.tortario.qanda.mainV2.ui

import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.premium.ui.PremiumAdsDialog
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.domain.entity.popup.PopupState

fun observePremiumPopup(
    activity: MainActivity,
    popupState: PopupState<Boolean>
) {
    popupState.handle(activity) { isShowing ->
        if (isShowing) {
            // Holds other popups back before any dialog opens; both dialog paths let them through
            // again when dismissed.
            activity.mainViewModel.setPopupSuppressed(true)

            // Declared inside the handler so both branches share one action; the fragment dialog
            // takes it as a function reference and the alert calls it from its dismiss listener.
            fun onDismissAction() {
                activity.mainViewModel.setPopupSuppressed(false)
            }

            when (activity.premiumManager.mode) {
                PremiumManager.Mode.PREMIUM -> {
                    // Only one premium dialog may be attached at a time
                    if (activity.supportFragmentManager.findFragmentByTag("premium_ads_dialog") as PremiumAdsDialog? == null) {
                        val dialog = PremiumAdsDialog()
                        dialog.arguments = bundleOf("type" to null)
                        dialog.onDismiss = ::onDismissAction
                        dialog.show(activity.supportFragmentManager, "premium_ads_dialog")
                    }
                }
                PremiumManager.Mode.AD_FREE -> {
                    // The buy button goes to AdFreePurchaseClickListener; cancel has no listener
                    // and only closes the dialog, which still fires the dismiss listener below.
                    MaterialAlertDialogBuilder(activity)
                        .setView(
                            (activity.layoutInflater.inflate(R.layout.activity_free_ads_buy, null, false)
                                ?: throw NullPointerException("rootView")) as LinearLayout
                        )
                        .setPositiveButton(R.string.buy, AdFreePurchaseClickListener(activity))
                        .setNegativeButton(R.string.cancel, null)
                        .setOnDismissListener { onDismissAction() }
                        .show()

                    // Logged after show, so a view event with screen_name home_ad_free is recorded
                    // each time the ad-free dialog opens.
                    activity.adFreeLogger.tracker.logEventPairs("view", "screen_name" to "home_ad_free")
                }
                else -> {}
            }
        } else {
            // A false state only lets other popups through; no dialog is built.
            activity.mainViewModel.setPopupSuppressed(false)
        }
    }
}
