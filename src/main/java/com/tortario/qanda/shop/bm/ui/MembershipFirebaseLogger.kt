package com.tortario.qanda.shop.bm.ui

import tracking.FirebaseTracker

/**
 * enteredFrom is sent as the "from" value and stays OTHERS until a caller sets it.
 */
class MembershipFirebaseLogger(private val tracker: FirebaseTracker) {

    var enteredFrom: EnteredFrom = EnteredFrom.OTHERS

    enum class EnteredFrom(val value: String) {
        MY_COIN("my_coin"),
        MEMBERSHIP("membership"),
        COIN_POP("coin_pop"),
        OTHERS("others"),
    }


    fun logPayComplete() {
        tracker.log(
            "membership_coin_pay_complete",
            "from" to enteredFrom.value
        )
    }
}
