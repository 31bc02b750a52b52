/*
 * Sets, checks and cancels AlarmManager alarms that deliver a LocalNotificationData to
 * LocalNotiBroadcastReceiver. schedule, cancel and isScheduled all build their PendingIntent from
 * the same request code, notificationData.id.toInt(), and the same createIntent result. That is
 * what lets isScheduled and cancel find an alarm that schedule created. PendingIntent matching
 * ignores intent extras, so two notifications with the same id would point to the same alarm.
 */
package com.tortario.qanda.baseapp.notification.local

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import com.tortario.qanda.baseapp.notification.QandaNotificationManagerImpl
import com.tortario.qanda.baseapp.notification.receiver.LocalNotiBroadcastReceiver
import com.tortario.qanda.data.notification.model.LocalNotificationData
import com.tortario.qanda.data.notification.model.toNotificationData
import java.util.concurrent.TimeUnit
import logging.Logger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LocalNotificationManager @Inject constructor(
    @ApplicationContext override val context: Context
) : QandaNotificationManagerImpl(context) {

    fun schedule(data: LocalNotificationData, delaySec: Long) {
        val notificationData = data.toNotificationData(context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The trigger time is based on time since boot, so changes to the wall clock do not move
        // it, but the value means nothing after a reboot.
        val elapsedRealtime = SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(delaySec)
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent first, so scheduling the
        // same data again replaces the earlier alarm instead of adding a second one.
        val alarmIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            notificationData.id.toInt(),
            createIntent(data, context),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // setExactAndAllowWhileIdle exists only from API 23 and can fire during Doze; older
        // devices fall back to set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, alarmIntent
            )
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, alarmIntent)
        }
    }

    /**
     * Builds a PendingIntent that matches the one from schedule, then cancels both the
     * PendingIntent and its alarm. After this, isScheduled returns false for the same data.
     */
    fun cancel(data: LocalNotificationData, context: Context) {
        val notificationData = data.toNotificationData(context)
        val manager = this.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            notificationData.id.toInt(),
            createIntent(data, context),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        alarmIntent.cancel()
        manager.cancel(alarmIntent)
    }

    companion object {
        @JvmStatic
        fun createIntent(
            data: LocalNotificationData,
            context: Context
        ): Intent {
            Logger.debug("requestCode: ${data.requestCode}")
            return Intent(context, LocalNotiBroadcastReceiver::class.java).apply {
                putExtra(
                    "LocalNotificationBundle",
                    Bundle().apply {
                        putParcelable("LocalNotification", data)
                    }
                )
                putExtra("requestCode", data.requestCode)
                // Inside apply, javaClass refers to the Intent, so every intent gets the same
                // action string.
                action = javaClass.name
            }
        }

        /**
         * FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists.
         * This reports whether the PendingIntent exists, not whether AlarmManager still holds an
         * alarm for it.
         */
        @JvmStatic
        fun isScheduled(data: LocalNotificationData, context: Context): Boolean {
            val notificationData = data.toNotificationData(context)
            return PendingIntent.getBroadcast(
                context, notificationData.id.toInt(),
                createIntent(data, context),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE
            ) != null
        }
    }

}
