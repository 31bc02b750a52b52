/*
 * Shows local notifications and schedules weekday alarms for the entries in
 * LocalNotificationRepo.notificationList. Both injected fields are lateinit and must be set before
 * either method runs, or access throws. showNotifications passes each entry through
 * LocalNotificationManager.shouldNotify, while scheduleWeeklyAlarms pairs entries with weekdays
 * and gives each a PendingIntent built by LocalNotificationManager.
 */
package com.tortario.qanda.baseapp.notification.local

import android.app.AlarmManager
import android.content.Context

import com.tortario.qanda.data.notification.model.LocalNotificationRepo
import com.tortario.qanda.data.notification.model.mapToIntent
import com.tortario.qanda.domain.notification.repository.NotificationSettings

import java.util.Calendar

import javax.inject.Inject

class SchoolLifeNotiUtils(private val context: Context) {

    @Inject lateinit var localNotificationManager: LocalNotificationManager
    @Inject lateinit var notificationSettings: NotificationSettings

    fun showNotifications() {
        LocalNotificationRepo.notificationList.forEach { notiData ->
            if (LocalNotificationManager.shouldNotify(
                    notiData, context
                )
            ) {
                // Entries are checked one by one, so any number of them, including none, may be
                // shown in one call.
                localNotificationManager.showNotification(notiData, context)
            }
        }
    }

    /** Schedules one weekly alarm per weekday (Monday to Friday) at the time stored in the notification settings. */
    fun scheduleWeeklyAlarms() {
        // Calendar day constants: 2 is MONDAY and 6 is FRIDAY.
        val weekdays = listOf(2,3,4,5,6)
        val c = Calendar.getInstance()

        // Only the hour and minute of this stored timestamp are read below; its date plays no
        // part.
        c.timeInMillis = notificationSettings.getNotificationTime()

        val manager = localNotificationManager
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        // zip stops at the shorter list, so with three notifications only Monday to Wednesday get
        // alarms, and entries past the fifth are never scheduled.
        weekdays.zip(LocalNotificationRepo.notificationList).forEach { (weekday, data) ->
            val alarmTime = Calendar.getInstance()
            alarmTime.set(Calendar.DAY_OF_WEEK, weekday)
            alarmTime.set(Calendar.HOUR_OF_DAY, hour)
            alarmTime.set(Calendar.MINUTE, minute)
            alarmTime.set(Calendar.SECOND, 0)
            // Time already passed this week: start from next week
            if (alarmTime.timeInMillis < System.currentTimeMillis()) {
                // For example, on Wednesday a Monday alarm set for this week lies in the past, so
                // it moves to the next Monday.
                alarmTime.add(Calendar.WEEK_OF_YEAR, 1)
            }
            val managerContext = manager.context
            // RTC_WAKEUP uses wall-clock time and wakes the device, and this call may fire even in
            // idle mode.
            manager.getAlarmManager().setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                alarmTime.timeInMillis,
                LocalNotificationManager.createPendingIntent(
                    managerContext,
                    mapToIntent(data, managerContext),
                    LocalNotificationManager.getRequestCode(data, managerContext)
                )
            )
        }
    }
}
