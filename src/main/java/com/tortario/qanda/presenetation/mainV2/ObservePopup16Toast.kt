/*
 * Error callback that shows the timer-group-deleted toast string. The throwable it receives does
 * not change the message shown.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.base.util.showToast
import com.tortario.qanda.R

internal class ObservePopup16Toast(
    private val activity: MainActivity,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        showToast(
            activity,
            R.string.alert_timer_group_deleted
        )
    }
}
