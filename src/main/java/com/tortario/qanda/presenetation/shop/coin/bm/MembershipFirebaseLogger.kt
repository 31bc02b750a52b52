/*
 * Records how the user reached the membership coin view. logEnteredFrom stores the source in
 * enteredFrom and logs a membership_coin_view event whose "from" parameter is that source's label.
 */
package com.tortario.qanda.presenetation.shop.coin.bm

import android.app.Application
import app.main.base.analytics.EventTracker
import com.tortario.baseapp.R.style

open class MembershipFirebaseLogger(application: Application) : EventTracker(application) {
    var enteredFrom: EnteredFrom = EnteredFrom.OTHERS

    fun logEnteredFrom(from: MembershipFirebaseLogger.EnteredFrom) {
        enteredFrom = from
        style.logEvent(application, "membership_coin_view", "from" to from.label)
    }

    enum class EnteredFrom(val label: String) {
        MY_COIN("my_coin"),
        MEMBERSHIP("membership"),
        COIN_POP("coin_pop"),
        OTHERS("others")
    }
}
