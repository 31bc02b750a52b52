/*
 * Success callback that takes Unit and starts TimerActivity from the main activity with an
 * explicit intent.
 */
package com.tortario.qanda.presenetation.mainV2

import android.content.Intent
import com.tortario.timer.presentation.TimerActivity

internal class ObservePopup16OpenTimer(
    private val activity: MainActivity,
) : (Unit) -> Unit {
    override fun invoke(popupState: Unit) {
        activity.startActivity(Intent(activity, TimerActivity::class.java))
    }
}
