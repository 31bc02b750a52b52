/*
 * Keeps an ongoing foreground notification whose custom layout gives quick access to the main
 * screen and to settings. setServiceRunning starts the service, or sends it a stop action,
 * depending on whether the activity manager lists it as running. onCreate registers
 * ButtonClickEventReceiver for the package-scoped click action, and onDestroy unregisters it.
 * onStartCommand either tears the notification and channel down and stops, or recreates the
 * channel if it is missing and posts the notification through startForeground.
 */
package com.tortario.timer.service

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import com.tortario.qanda.baseapp.util.startServiceCompat
import com.tortario.qanda.data.locale.LocaleWrapper
import com.tortario.timer.R
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger

@AndroidEntryPoint(Service::class)
class QandaShortcutNotificationService : Hilt_QandaShortcutNotificationService() {

    companion object {
        /**
         * createNotificationChannel uses the same string literal, so the two must stay equal or
         * the notification would point at a channel that doesn't exist.
         */
        private const val NOTIFICATION_CHANNEL_ID : String = "qanda-shortcut-notification-service"
        private const val NOTIFICATION_ID = 4321
        private const val ACTION_STOP_FOREGROUND_SERVICE = "CODE_STOP_FOREGROUND_SERVICE"
        private const val BUTTON_CLICK_ACTION_NAME = "com.tortario.qanda.QANDA_SHORTCUT_BUTTON_CLICK_EVENT"

        /**
         * Starts or stops the service only when its running state differs from the requested one;
         * stopping goes through a start command that carries the stop action, not through
         * stopService.
         */
        fun setServiceRunning(context: Context, state: Boolean) {
            val isRunning = context
                .getSystemService<ActivityManager>()
                ?.getRunningServices(Integer.MAX_VALUE)
                ?.any {
                    it.service.className == QandaShortcutNotificationService::class.java.name
                } ?: false
            val msg = "QandaShortcutNotificationService 서비스 ${if (isRunning) "실행중" else "실행중 아님"}"
            if (state) {
                Logger.log(msg)
                if (!isRunning) {
                    /**
                     * 1) 서비스 실행
                     */
                    val startIntent = Intent(context, QandaShortcutNotificationService::class.java).apply {
                        // A null action sends onStartCommand down its normal path, which posts the
                        // notification.
                        action = null
                    }
                    context.startServiceCompat(startIntent)
                }
            } else {
                Logger.log(msg)
                if (isRunning) {
                    /**
                     * 1) 서비스 중단 여부 인텐트 추가
                     */
                    val stopIntent = Intent(context, QandaShortcutNotificationService::class.java).apply {
                        action = ACTION_STOP_FOREGROUND_SERVICE
                    }
                    context.startServiceCompat(stopIntent)
                }
            }
        }
    }

    /**
     * Created on first use in onCreate; the same instance must be passed to unregisterReceiver in
     * onDestroy.
     */
    private val broadcastReceiver by lazy { ButtonClickEventReceiver() }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService<NotificationManager>()?.createNotificationChannel(
                NotificationChannel(
                    "qanda-shortcut-notification-service",
                    "Tìm kiếm nhanh",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { LocaleWrapper.wrap(it) })
    }

    override fun onCreate() {
        super.onCreate()
        // Not exported, so the receiver only gets broadcasts from inside the app; the pending
        // intents set the package so they are delivered to it.
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            IntentFilter(BUTTON_CLICK_ACTION_NAME),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        createNotificationChannel()
    }

    override fun onDestroy() {
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    override fun onRebind(intent: Intent) {
        // On a rebind the service leaves the foreground and removes its notification.
        stopForeground(true)
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Returning true makes the system call onRebind when clients bind again.
        return true
    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Calls setServiceRunning with true, which starts the service only if it isn't already
     * running.
     */
    internal inner class RestartReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            setServiceRunning(context ?: return, true)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager = getSystemService<NotificationManager>()
        // Stop path: removes the notification, deletes the channel on O and later, and stops the
        // service.
        if (intent?.action == ACTION_STOP_FOREGROUND_SERVICE) {
            stopForeground(true)
            notificationManager?.cancel(NOTIFICATION_ID)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager?.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID)
            }
            stopSelf()
            return START_STICKY
        }

        // The stop path deletes the channel, so a later start recreates it before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager?.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null
        ) {
            createNotificationChannel()
        }

        val buttonClickRemoteViews = RemoteViews(packageName, R.layout.service_notification)
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.qanda_push_icon)
            setCustomContentView(buttonClickRemoteViews)

            // Request code 0 keeps this PendingIntent apart from the settings one (code 1): both
            // share the same action, and extras alone don't make them distinct, so
            // FLAG_UPDATE_CURRENT would otherwise overwrite one with the other.
            setContentIntent(
                PendingIntent.getBroadcast(
                    this@QandaShortcutNotificationService,
                    0,
                    Intent(BUTTON_CLICK_ACTION_NAME).apply {
                        setPackage(packageName)
                        putExtra("REQUEST_MAIN_ACTIVITY", 0)
                    },
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            setColor(ContextCompat.getColor(this@QandaShortcutNotificationService, R.color.plabel))
            // An ongoing notification can't be swiped away while the service is in the foreground.
            setOngoing(true)
            setContentTitle(getString(R.string.app_name))
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }.build()

        // 버튼 기능
        buttonClickRemoteViews.setTextViewText(R.id.searchTitleTextView, "Tìm lời giải Toán")
        buttonClickRemoteViews.setImageViewResource(R.id.galleryImageView, R.drawable.ripple_qanda_push_gallery_btn)
        buttonClickRemoteViews.setImageViewResource(R.id.settingImageView, R.drawable.ripple_qanda_push_setting_btn)
        buttonClickRemoteViews.setImageViewResource(R.id.cameraImageView, R.drawable.ripple_qanda_push_camera_btn)

        // Only the settings image gets its own click intent; taps elsewhere fall back to the
        // content intent, which opens the main screen.
        buttonClickRemoteViews.setOnClickPendingIntent(
            R.id.settingImageView,
            PendingIntent.getBroadcast(
                this,
                1,
                Intent(BUTTON_CLICK_ACTION_NAME).apply {
                    setPackage(packageName)
                    putExtra("REQUEST_SETTING_ACTIVITY", 0)
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // Promotes the service to the foreground, with the notification shown, each time a start
        // command arrives.
        startForeground(NOTIFICATION_ID, notification)

        // Sticky, so the system recreates the service with a null intent after killing it, and
        // that null intent takes the normal posting path.
        return START_STICKY
    }
}
