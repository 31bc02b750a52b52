/*
 * Logs a home event for the notification icon click, then opens NotificationActivity from the
 * fragment's context; returning true marks the click handled.
 */
package com.tortario.qanda.mainV2.home.ui

import android.content.Intent
import android.view.MenuItem
import com.tortario.qanda.notification.ui.NotificationActivity
import kotlin.Pair

class NotificationMenuClickListener(
    val fragment: MainHomeFragment
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The sort and action pairs tag this event as a notification icon click.
        fragment.homeLogger.logFirebaseEvent("home", Pair("sort", "noti"), Pair("action", "icon_click"))
        fragment.startActivity(Intent(fragment.requireContext(), NotificationActivity::class.java))
        return true
    }
}
