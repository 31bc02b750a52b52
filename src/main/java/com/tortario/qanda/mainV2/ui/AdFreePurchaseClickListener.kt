/*
 * Dialog button handler that, whichever button is pressed, starts the ad-free purchase screen from
 * the premium navigator, tagged with the home entry point.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation

class AdFreePurchaseClickListener(
    private val activity: MainActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        activity.startActivity(
            AppNavigatorProvider.premiumNavigator.createAdFreeIntent(
                activity,
                PremiumPurchaseNavigation.AdFree.EntryPoint.HOME,
            ),
        )
    }
}
