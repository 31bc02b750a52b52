/*
 * Schedules and cancels two local notifications tied to a sign-up time, one a day after sign-up
 * (ID 5244) and one seven days after (ID 5245). Both functions turn the milliseconds elapsed since
 * signUpTime into seconds left in each window, and they act on a notification only while that
 * value is positive. Setup and cancel must use the same IDs to refer to the same scheduled
 * notification.
 */
package com.tortario.baseapp.push.ext

import android.content.Context
import localpush.localNotification
import localpush.notification
import res.R
import util.currentTimeMillis
import util.logEvent
import java.util.concurrent.TimeUnit

fun Context.cancelSignUpNoti(signUpTime: Long) {
    // Seconds left until one day after sign-up
    val time1D =
        TimeUnit.DAYS.toSeconds(1) - TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis() - signUpTime)
    val noti1D = localNotification(this, 5244)
    // A notification is cancelled and logged only if it is still pending and its window has not
    // passed. For a sign-up 2 days ago, time1D is 86400 - 172800 < 0, so only the 7-day one can be
    // cancelled.
    if (noti1D.isScheduled(this) && time1D > 0) {
        logEvent(this, "local_push",
            "push_status" to "cancel",
            "type" to "1d")
        noti1D.cancel(this)
    }

    val time7D =
        TimeUnit.DAYS.toSeconds(7) - TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis() - signUpTime)
    val noti7D = localNotification(this, 5245)
    if (noti7D.isScheduled(this) && time7D > 0) {
        logEvent(this, "local_push",
            "push_status" to "cancel",
            "type" to "7d")
        noti7D.cancel(this)
    }
}

fun Context.setUpSignUpNoti(
    signUpTime: Long,
    skipRegisterEvent: Boolean,
) {
    // Seconds left until one day after sign-up
    val time1D =
        TimeUnit.DAYS.toSeconds(1) - TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis() - signUpTime)
    // For a sign-up 3 hours ago, 86400 - 10800 = 75600 seconds, so the notification fires 21 hours
    // from now.
    if (time1D > 0) {
        val notification =
            notification(context = this, notificationId = 5244) {
                title = R.string.local_push_sign_up_title
                body = R.string.local_push_sign_up_body
                deepLink = "example://home"
                notificationTime {
                    afterSeconds(time1D)
                }
            }
        // The register event is logged only when nothing is pending yet, and this is checked
        // before schedule so a repeat run does not log twice. Schedule itself still runs on every
        // call that reaches here.
        if (!notification.isScheduled(this) && !skipRegisterEvent) {
            logEvent(this, "local_push",
                "push_status" to "register",
                "type" to "1d")
        }
        notification.schedule(this)
    }

    val time7D =
        TimeUnit.DAYS.toSeconds(7) - TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis() - signUpTime)
    if (time7D > 0) {
        val notification =
            notification(context = this, notificationId = 5245) {
                title = R.string.local_push_sign_up_title
                body = R.string.local_push_sign_up_body
                deepLink = "example://home"
                notificationTime {
                    afterSeconds(time7D)
                }
            }
        if (!notification.isScheduled(this) && !skipRegisterEvent) {
            logEvent(this, "local_push",
                "push_status" to "register",
                "type" to "7d")
        }
        notification.schedule(this)
    }
}
