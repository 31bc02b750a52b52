/*
 * Runs as the no-argument callback for a NotSufficientCoinWithoutMembershipDialog, sending the
 * user either to the coin membership screen or to the coin shop. Which screen opens depends on
 * whether the local store reports coin membership as enabled.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import android.content.Intent

import app.modules.qanda.presentation.dialog.NotSufficientCoinWithoutMembershipDialog

import com.tortario.qanda.presenetation.shop.coin.CoinShopActivity
import com.tortario.qanda.presenetation.shop.coin.bm.CoinMembershipActivity
import com.tortario.qanda.presenetation.shop.coin.bm.MembershipFirebaseLogger

class CoinPopupAction(
    private val activity: ViewTeacherProfileActivity,
    private val dialogView: NotSufficientCoinWithoutMembershipDialog
) : () -> Unit {

    override fun invoke() {
        // Logging comes before the branch, so both destinations record the COIN_POP entry point.
        activity.membershipFirebaseLogger.logEnteredFrom(MembershipFirebaseLogger.EnteredFrom.COIN_POP)
        if (activity.localStore.isCoinMembershipEnabled()) {
            activity.startActivity(Intent(activity, CoinMembershipActivity::class.java))
        } else {
            activity.startActivity(
                CoinShopActivity.createIntent(
                    dialogView.context,
                    1,
                    "membership"
                )
            )
        }
    }
}
