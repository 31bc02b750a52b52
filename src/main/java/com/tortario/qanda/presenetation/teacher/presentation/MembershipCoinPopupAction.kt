/*
 * Runs as the no-argument callback for a NotSufficientCoinWithMembershipDialog: it logs the
 * COIN_POP entry, then opens the coin membership screen when the local store enables it, otherwise
 * the coin shop. The body matches CoinPopupAction line for line, and only the dialog type differs.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import android.content.Intent

import app.modules.qanda.presentation.dialog.NotSufficientCoinWithMembershipDialog

import com.tortario.qanda.presenetation.shop.coin.CoinShopActivity
import com.tortario.qanda.presenetation.shop.coin.bm.CoinMembershipActivity
import com.tortario.qanda.presenetation.shop.coin.bm.MembershipFirebaseLogger

class MembershipCoinPopupAction(
    private val activity: ViewTeacherProfileActivity,
    private val dialogView: NotSufficientCoinWithMembershipDialog
) : () -> Unit {

    override fun invoke() {
        activity.membershipFirebaseLogger.logEnteredFrom(MembershipFirebaseLogger.EnteredFrom.COIN_POP)
        if (activity.localStore.isCoinMembershipEnabled()) {
            activity.startActivity(Intent(activity, CoinMembershipActivity::class.java))
        } else {
            // The shop intent is built from the dialog's context, while the membership intent uses
            // the activity directly.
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
