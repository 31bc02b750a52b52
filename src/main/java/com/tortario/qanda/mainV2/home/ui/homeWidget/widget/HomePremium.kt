/*
 * Pairs a premium status with a pairing membership status, either of which may be null.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.domain.membership.model.PairingMembershipStatus

data class HomePremium(
    val premiumStatus: PremiumStatus?,
    val paringMembershipStatus: PairingMembershipStatus?
)
