/*
 * Sends the membership coin payment-complete event to the tracker, tagged with the entry point
 * last stored in enteredFrom, which is OTHERS until a caller sets it.
 */
package com.tortario.qanda.shop.bm.ui

import com.tortario.qanda.log.tracker.FirebaseTracker
import javax.inject.Inject

class MembershipFirebaseLogger @Inject constructor(private val tracker: FirebaseTracker) {

    var enteredFrom: EnteredFrom = EnteredFrom.OTHERS

    enum class EnteredFrom(val value: String) {
        MY_COIN("my_coin"),
        MEMBERSHIP("membership"),
        COIN_POP("coin_pop"),
        OTHERS("others"),
    }


    fun logPayComplete() {
        tracker.logEventPairs(
            "membership_coin_pay_complete",
            "from" to enteredFrom.value
        )
    }
}
