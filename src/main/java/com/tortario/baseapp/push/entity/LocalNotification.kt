/*
 * Describes one local notification and schedules it with AlarmManager. The object is serialized
 * into the intent the alarm later delivers to LocalNotiBroadcastReceiver, and requestCode ties
 * schedule, cancel and isScheduled to the same PendingIntent.
 */
package com.tortario.baseapp.push.entity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock

import androidx.annotation.DrawableRes

import com.tortario.baseapp.getAlarmManager
import com.tortario.baseapp.push.LocalNotiBroadcastReceiver

import java.io.Serializable

data class LocalNotification(var requestCode: Int,
                             var title: String?,
                             var description: String?,
                             @DrawableRes var smallIconRes: Int,
                             @DrawableRes var bigIconRes: Int,
                             var bigIconUrl: String?,
                             var deepLinkUrl: String?,
                             var pushAfterAt: Long,
                             var localNotificationChannel: LocalNotificationChannel) : Serializable {

    /**
     * Intent matching ignores extras, so a freshly built intent matches an already scheduled one
     * when target, action and request code agree; inside apply, this is the Intent, so the action
     * is the Intent class name.
     */
    fun createIntent(context: Context): Intent {
        return Intent(context, LocalNotiBroadcastReceiver::class.java).apply {
            val bundle = Bundle()
            bundle.putSerializable("LocalNotification", this@LocalNotification)

            // 번들로 감싸서 인텐트에 삽입
            putExtra("LocalNotificationBundle", bundle)
            // Intent 클래스 이름을 액션으로 지정
            action = this::class.java.name
        }
    }

    fun createBroadcast(context: Context, sendingIntent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            sendingIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun schedule(context: Context) {
        val am = context.getAlarmManager()
        // pushAfterAt is a delay in milliseconds on the since-boot clock, so 86_400_000 fires one
        // day after schedule is called; alarms are cleared on reboot.
        val triggerTime = SystemClock.elapsedRealtime() + pushAfterAt
        val sendingIntent = createBroadcast(context, createIntent(context))

        when {
            // On M and later the alarm may fire while the device is idle; scheduling again with
            // the same requestCode replaces the earlier alarm.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> am.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerTime,
                sendingIntent
            )
            else -> am.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerTime,
                sendingIntent
            )
        }
    }

    fun cancel(context: Context) {
        val am = context.getAlarmManager()
        val sendingIntent = createBroadcast(context, createIntent(context))

        sendingIntent.cancel()
        am.cancel(sendingIntent)
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating an intent, so this reports whether a
     * PendingIntent with this requestCode exists, false right after cancel.
     */
    fun isScheduled(context: Context): Boolean {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            createIntent(context),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) != null
    }
}
