/*
 * Accepted clicks log the notification icon click, start NotificationActivity and then store their
 * time, so clicks arriving sooner than interval after the last accepted one do nothing.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.content.Intent
import android.view.View
import com.tortario.notification.presentation.NotificationActivity
import kotlin.jvm.internal.Ref

class NotificationIconClickListener(
    val lastClickTime: Ref.LongRef,
    interval: Long,
    val fragment: MainHomeFragmentA
) : View.OnClickListener {

    /**
     * The constructor value is kept privately and read on every click to size the window.
     */
    private val interval: Long = interval

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the given interval.
        if (currentTimeMillis - lastClickTime.element >= interval) {
            // Logging comes before the activity starts, and both are skipped together for a click
            // inside the window.
            fragment.homeFirebaseLogger.logNotificationIconClick()
            fragment.startActivity(Intent(fragment.requireContext(), NotificationActivity::class.java))
            // Any listener given the same LongRef shares this window.
            lastClickTime.element = currentTimeMillis
        }
    }
}
