/*
 * Turns a live-class alarm broadcast into a custom notification. onReceive unpacks a
 * LiveClassNotification from the intent, fetches the NotificationManager, ensures the channel
 * exists and fills a layout with teacher, career, subject badge and start time. The teacher image
 * is loaded asynchronously by Glide into a BitmapTarget, which calls back into showNotification,
 * so the notification is posted only after that load ends. notificationManager is shared state:
 * onReceive sets it, and the channel and posting methods read it.
 */
package com.tortario.liveClass.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tortario.liveClass.subject.LiveClassNotification
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.dp
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date

class LiveClassPushAlarmReceiver : BroadcastReceiver() {
    /**
     * Must be assigned before createNotificationChannel or showNotification runs, or reading it
     * throws UninitializedPropertyAccessException; only onReceive assigns it.
     */
    lateinit var notificationManager: NotificationManager

    fun createNotificationChannel() {
        // Channels exist only from API 26; on older devices the builder's priority and defaults
        // stand in for them. Calling this on every alarm does not add duplicate channels, because
        // creating a channel with an existing id updates that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 채널 생성
            val channel = NotificationChannel(CHANNEL_ID, "Qanda live class", NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            channel.description = "Change Qanda's live class notification settings"

            // 채널 추가
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * lectureId serves as both the PendingIntent request code and the notification id. A second
     * alarm for the same lecture therefore cancels the earlier PendingIntent (FLAG_CANCEL_CURRENT)
     * and replaces its notification, while different lectures stay separate.
     */
    fun showLiveClassAlarm(context: Context, notification: LiveClassNotification) {
        // 알림 누를 시 일어날 일(피드 탭)
        val notiIntent = AppNavigatorProvider.appNavigator.createMainIntent(context).putExtra("page", "feed")

        // pending intent 생성
        val pendingIntent = PendingIntent.getActivity(
            context,
            notification.lectureId,
            notiIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 알람 변수
        val notificationId = notification.lectureId

        // notification layout 생성
        val view = RemoteViews(context.packageName, R.layout.live_class_notification).apply {
            setTextViewText(R.id.tv_title, notification.lectureTeacherName)
            setTextViewText(R.id.tv_content, notification.lectureTeacherCareer)
            setTextViewText(R.id.tv_grade, notification.lectureSubjectName)
            setTextColor(R.id.tv_grade, Color.WHITE)
            // Color.parseColor throws on a malformed or null string; the exception is logged and
            // the badge keeps the layout's own background.
            try {
                setInt(
                    R.id.tv_grade, "setBackgroundColor",
                    Color.parseColor(notification.lectureSubjectColor)
                )
            } catch (exception: Exception) {
                Timber.d(exception)
            }

            val date = Date(notification.lectureStartAt)
            // 12-hour pattern without AM/PM, in the default time zone and locale, so a lecture
            // starting at 14:30 local time shows "02:30".
            val dateFormat = SimpleDateFormat("hh:mm")
            val dueTime = dateFormat.format(date)
            setTextViewText(R.id.tv_time, dueTime)
        }

        // img load
        with(Glide.with(context).asBitmap()) {
            // Rounds the teacher image's corners by 10.dp before BitmapTarget receives it.
            val transform = RequestOptions()
                .transform(RoundedCorners(10.dp))
            // into() only starts the load, and the notification is posted later in BitmapTarget's
            // callbacks. A null URL is treated by Glide as a failed load, so the fallback icon is
            // shown.
            apply(transform)
                .load(notification.lectureTeacherProfileImageUrl)
                .into(BitmapTarget(view, this@LiveClassPushAlarmReceiver, context, pendingIntent, notificationId))
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // The notification arrives as a Parcelable inside a nested Bundle; a missing bundle or
            // parcel leaves notification null, and nothing is shown.
            val bundle = intent.getBundleExtra("KEY_LIVE_CLASS_FCM")
            val notification: LiveClassNotification? =
                bundle?.getParcelable("KEY_LIVE_CLASS_BUNDLE_KEY")
            if (notification != null) {
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager

                // Runs after the manager assignment because createNotificationChannel reads
                // notificationManager.
                createNotificationChannel()
                showLiveClassAlarm(context, notification)
            }
        } catch (exception: Exception) {
            // Only failures in this synchronous part are logged here; errors raised later in Glide
            // callbacks fall outside this catch.
            Timber.d(exception)
        }
    }

    /**
     * Called by BitmapTarget once the image step finishes. Posts on CHANNEL_ID with high priority
     * and all defaults (sound, vibration, lights) for devices without channels. setAutoCancel
     * removes the notification when it is tapped.
     */
    fun showNotification(
        context: Context,
        remoteViews: RemoteViews,
        pendingIntent: PendingIntent,
        notificationId: Int
    ) {
        // 채널이 존재하는 알람 생성
        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_notification_small)
            setCustomContentView(remoteViews)
            setContentIntent(pendingIntent)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
            setDefaults(NotificationCompat.DEFAULT_ALL)
        }

        // 알람 생성
        val notification = builder.build()
        // Posting again with the same notificationId replaces the notification already shown.
        notificationManager.notify(notificationId, notification)
    }

    companion object {
        /**
         * Both channel creation and the builder read this constant, so the posted notifications
         * always match the created channel.
         */
        private const val CHANNEL_ID = "qanda-live_class-channel-id"
    }
}
