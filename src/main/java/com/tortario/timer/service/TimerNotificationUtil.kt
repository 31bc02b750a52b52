package com.tortario.timer.service

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.locale.getLocaleContext
import com.tortario.timer.R
import com.tortario.timer.presentation.TimerActivity
import javax.inject.Inject

class TimerNotificationUtil @Inject constructor(
    _context: Application,
    localStore: LocalStore
) {

    /**
     * All strings, colours and intents below are resolved through this wrapped context.
     */
    val context: Context = _context.getLocaleContext()

    val notificationManager: NotificationManager? =
        ContextCompat.getSystemService(context, NotificationManager::class.java)

    /**
     * Creating a channel whose id already exists only updates its name and description. Importance
     * and light settings keep their first values.
     */
    init {
        // Notification channels are only available in OREO and higher.
        // So, add a check on SDK version.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(CHANNEL_ID_TIMER, context.getString(R.string.title_timer), NotificationManager.IMPORTANCE_LOW).apply {
                    enableLights(true)
                    enableVibration(false)
                    description = description
                    lightColor = Color.RED
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun createNotification(
        title: String,
        text: String,
        ongoing: Boolean
    ): Notification {
        // Back from TimerActivity returns to the main activity. Request code 0 means every call
        // updates and reuses the same PendingIntent. FLAG_IMMUTABLE is required when targeting
        // Android 12 and higher.
        val pendingIntent = context.createTaskStack(
            AppNavigatorProvider.getAppNavigator().getMainActivityIntent(context),
            Intent(context, TimerActivity::class.java)
        ).getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        return NotificationCompat.Builder(context, CHANNEL_ID_TIMER).apply {
            setContentTitle(title)
            setContentText(text)
            setOngoing(ongoing)
            setColor(ContextCompat.getColor(context, R.color.primary_500))
            // Channel importance decides this on Oreo and higher. This priority applies only below
            // Oreo.
            setPriority(NotificationCompat.PRIORITY_LOW)
            setContentIntent(pendingIntent)
        }.apply {
            setSmallIcon(R.drawable.ic_stat_qanda_404)
            // Lets long text expand past one line.
            setStyle(
                NotificationCompat.BigTextStyle().bigText(text)
            )
        }.build()
    }

    @SuppressLint("StringFormatInvalid")
    fun startForegroundNotification(service: Service) {
        val title = context.getString(R.string.title_timer)
        val text = context.getString(R.string.alert_timer_running)
        // The id must be nonzero. It differs from NOTI_TIMER, so cancelling that notification
        // leaves this one in place.
        service.startForeground(NOTI_TIMER_FOREGROUND, createNotification(title, text, true))
    }

    companion object {
        const val CHANNEL_ID_TIMER = "Qanda_Timer_Channel"
        const val NOTI_TIMER = 3425
        const val NOTI_TIMER_FOREGROUND = 3426
    }
}
