/*
 * Declares a pairing logger that takes a Tracker as a plain constructor parameter, plus a From
 * enum whose values are the source strings for pairing entry points.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker

class QandaPairingFirebaseLogger(
    @FirebaseEvent tracker: Tracker
) {

    enum class From(val value: String) {
        MY_TAB_PAIRING("my_tab_pairing"),
        PAIRING_SUCCESS_POPUP("pairing_success_popup"),
        PREMIUM_LP_TOP_BUTTON("premium_lp_top_button"),
        PREMIUM_LP_PARENT_BUTTON("premium_lp_parent_button");
    }
}
