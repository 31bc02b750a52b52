/*
 * Schedules and cancels two local notifications timed from a start time given in epoch
 * milliseconds: the default one at one day after it and the alternate one at seven days after it.
 * Each method works out how many seconds are left until that offset, measured against the current
 * wall-clock time, and acts only while that number is positive. localNotificationManager is
 * field-injected, so it must be set before either method is called.
 */
package com.tortario.qanda.baseapp.notification.ext

import android.content.Context
import com.tortario.qanda.baseapp.notification.local.LocalNotificationManager
import com.tortario.qanda.data.notification.model.LocalNotificationRepo
import java.util.concurrent.TimeUnit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SignUpNotiUtils @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    @Inject
    lateinit var localNotificationManager: LocalNotificationManager

    /**
     * Cancels a notification only if its due time is still ahead and a matching alarm is
     * registered. For example, with appTime 10 hours ago the day-1 remainder is 86400 - 36000 =
     * 50400 seconds, so it is checked and cancelled.
     */
    fun cancelNotifications(appTime: Long) {
        // day 1
        val day1RemainingTime = TimeUnit.DAYS.toSeconds(1) -
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - appTime)
        // A zero or negative remainder means the due time has passed, so there is nothing left to
        // cancel.
        if (day1RemainingTime > 0) {
            val manager = localNotificationManager
            if (LocalNotificationManager.isScheduled(
                    LocalNotificationRepo.defaultNotification,
                    context
                )
            ) {
                manager.cancel(
                    LocalNotificationRepo.defaultNotification,
                    context
                )
            }
        }

        // day 7
        val day7RemainingTime = TimeUnit.DAYS.toSeconds(7) -
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - appTime)
        if (day7RemainingTime > 0) {
            val manager = localNotificationManager
            if (LocalNotificationManager.isScheduled(
                    LocalNotificationRepo.alternateNotification,
                    context
                )
            ) {
                manager.cancel(
                    LocalNotificationRepo.alternateNotification,
                    context
                )
            }
        }
    }

    /**
     * Uses each remainder directly as the alarm delay. For example, with appTime 2 days ago the
     * day-1 remainder is negative and is skipped, and day 7 is scheduled for 604800 - 172800 =
     * 432000 seconds. The millisecond-to-second conversion drops any fraction of a second.
     */
    fun scheduleNotifications(appTime: Long) {
        // day 1
        val day1RemainingTime = TimeUnit.DAYS.toSeconds(1) -
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - appTime)
        if (day1RemainingTime > 0) {
            localNotificationManager.schedule(
                LocalNotificationRepo.defaultNotification,
                day1RemainingTime
            )
        }

        // day 7
        val day7RemainingTime = TimeUnit.DAYS.toSeconds(7) -
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - appTime)
        if (day7RemainingTime > 0) {
            localNotificationManager.schedule(
                LocalNotificationRepo.alternateNotification,
                day7RemainingTime
            )
        }
    }
}
