/*
 * Runs a foreground service that mirrors recent QA data logs in an ongoing notification.
 * toggleService checks whether the service is already running and sends either a null-action
 * intent to start it or a stop-action intent to end it. onStartCommand then either tears down the
 * notification and its channel, or keeps collecting the logger's flow and reposting one
 * notification under a fixed id. Tapping that notification sends a broadcast that LogReceiver
 * handles by opening the data log screen. LogReceiver is registered in onCreate and unregistered
 * in onDestroy, and the "data-log-service" channel id ties together channel creation, the builder
 * and channel deletion.
 */
package com.tortario.log

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.tortario.baseapp.view.AppNavigator
import datalog.DataLog
import extensions.startForegroundServiceCompat
import ib0.r
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import locale.LocaleHelper
import logging.Logger as TipTapLogger
import qalog.DataQaLogger
import resources.R

class DataLogService : Hilt_DataLogService() {
    var binder: IBinder? = null

    @Inject
    lateinit var dataQaLogger: DataQaLogger
    /**
     * Lazy, so registration and unregistration use the same receiver instance.
     */
    private val broadcastReceiver by lazy { LogReceiver() }

    companion object {
        private const val ACTION_STOP_FOREGROUND_SERVICE = "CODE_STOP_FOREGROUND_SERVICE"
        /**
         * Both startForeground and cancel use this id, so each log update replaces the same
         * notification instead of adding one.
         */
        const val NOTI_ID = 1357

        fun createIntent(context: Context) = Intent(context, DataLogService::class.java)

        /**
         * Turning on starts the service only when it isn't running, and turning off sends the stop
         * action only when it is running. Otherwise the call just logs the current state.
         */
        fun toggleService(context: Context, isOn: Boolean) {
            val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)
            // Matches by class name among running services; a null manager or service list counts
            // as not running.
            val isRunning = manager?.getRunningServices(Int.MAX_VALUE)?.any {
                it.service.className == DataLogService::class.java.name
            } ?: false
            val tipText3 = if (isRunning) "실행중" else "실행중 아님"

            if (isOn) {
                TipTapLogger.log("DataLogService 서비스 $tipText3")
                if (!isRunning) {
                    createIntent(context).apply {
                        // A null action sends onStartCommand down the notification branch.
                        action = null
                    }.also { intent ->
                        startForegroundServiceCompat(context, intent)
                    }
                }
            } else {
                TipTapLogger.log("DataLogService 서비스 $tipText3")
                if (isRunning) {
                    createIntent(context).apply {
                        // The stop request goes through onStartCommand, so the service can leave
                        // the foreground, cancel the notification and delete the channel before
                        // stopSelf.
                        action = ACTION_STOP_FOREGROUND_SERVICE
                    }.also { intent ->
                        startForegroundServiceCompat(context, intent)
                    }
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The service's resources resolve through the context from LocaleHelper.wrapContext; a
        // null base is passed on as null.
        super.attachBaseContext(newBase?.let { LocaleHelper.wrapContext(it) })
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. Below that, NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm =
                ContextCompat.getSystemService(this@DataLogService, NotificationManager::class.java)
            val channel = NotificationChannel(
                "data-log-service",
                "QANDA-TA",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            nm?.createNotificationChannel(channel)
        }
    }


    /**
     * The given text becomes the expanded big-text body, while the collapsed view always shows
     * "DataLogView". The content intent broadcasts the same action LogReceiver is registered for.
     */
    private fun buildNotification(text: String): Notification {
        return NotificationCompat.Builder(this@DataLogService, "data-log-service")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Qanda-ta Log Tool")
            .setContentText("DataLogView")
            .setColor(ContextCompat.getColor(this, R.color.notification_color))
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(text)
            )
            .setContentIntent(
                PendingIntent.getBroadcast(
                    this,
                    0,
                    Intent("com.tortario.qanda.QANDA_DATA_LOG"),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
    }

    override fun onRebind(intent: Intent) {
        // When a client binds again, the service leaves the foreground and removes its
        // notification.
        stopForeground(true)
    }

    override fun onUnbind(intent: Intent): Boolean {
        return true
        // false 를 리턴하면 onRebind 가 호출되지 않음.
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(
            broadcastReceiver,
            IntentFilter("com.tortario.qanda.QANDA_DATA_LOG")
        )
        createNotificationChannel()
    }

    override fun onDestroy() {
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val notificationManager: NotificationManager? =
            ContextCompat.getSystemService(this, NotificationManager::class.java)
        // Stop order: leave the foreground, cancel the notification, delete the channel, then
        // stopSelf.
        if (intent?.action == ACTION_STOP_FOREGROUND_SERVICE) {
            stopForeground(true)
            notificationManager?.cancel(NOTI_ID)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager?.deleteNotificationChannel("data-log-service")
            }

            stopSelf()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A previous stop may have deleted the channel, so it is recreated before any
                // notification is posted through it.
                val channel = notificationManager?.getNotificationChannel("data-log-service")
                if (channel == null) createNotificationChannel()
            }
            // The coroutine is tied to the service lifecycle and is cancelled on destroy.
            // collectLatest abandons an in-progress rebuild when a newer log list arrives.
            lifecycleScope.launch {
                // Shows up to five text logs in the foreground notification
                dataQaLogger.observeLogs().collectLatest {
                    buildNotification(
                        r.J(it).take(5).filterIsInstance<DataLog.Text>().joinToString(separator = "\n") {
                            it.text
                        }
                    ).also { notification ->
                        startForeground(NOTI_ID, notification)
                    }
                }
            }
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    /**
     * Opens the data log screen from the receiver's context, then broadcasts
     * ACTION_CLOSE_SYSTEM_DIALOGS so the notification shade closes behind it.
     */
    class LogReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // With a null context, nothing happens.
            context?.apply {
                AppNavigator.getDataLogViewNavigator()
                    .createIntent(this)
                    .let { startActivity(it) }

                Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).apply {
                    sendBroadcast(this)
                }
            }
        }
    }
}
