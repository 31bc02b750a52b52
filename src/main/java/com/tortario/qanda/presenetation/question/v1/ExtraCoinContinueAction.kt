/*
 * Handles the continue action of the extra-coin dialog. It logs a "popup_continue" event and
 * records the coin popup as the membership entry point. It then opens the membership screen when
 * LocalStore has membership enabled, and the coin shop in its membership flow otherwise. The
 * logger and store are read from the activity, so they must be injected before the dialog can be
 * clicked. This action leaves the dialog open and uses only its context.
 */
package com.tortario.qanda.presenetation.question.v1

import android.content.Intent
import android.os.Bundle
import com.tortario.domain.entity.shop.CoinShopTypeFlow
import com.tortario.qanda.presenetation.shop.coin.CoinShopActivity
import com.tortario.qanda.presenetation.shop.coin.bm.CoinMembershipActivity
import com.tortario.qanda.presenetation.shop.coin.bm.MembershipFirebaseLogger
import dialogs.ExtraCoinDialog
import utils.logFirebaseEvent

class ExtraCoinContinueAction(
    private val activity: AskQuestionActivity, private val dialog: ExtraCoinDialog
) : Function0<Unit> {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("action", "popup_continue")
        logFirebaseEvent(activity, "CoinMembershipPopup", bundle)
        activity.membershipFirebaseLogger.logEnteredFrom(MembershipFirebaseLogger.EnteredFrom.COIN_POP)
        if (activity.localStore.isMembershipEnabled()) {
            activity.startActivity(
                Intent(
                    activity,
                    CoinMembershipActivity::class.java
                )
            )
        } else {
            activity.startActivity(
                CoinShopActivity.getInstance(
                    dialog.context,
                    CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP.type,
                    "membership"
                )
            )
        }
    }
}
