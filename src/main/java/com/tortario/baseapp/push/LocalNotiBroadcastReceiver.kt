/*
 * Turns a delivered LocalNotification alarm into a posted system notification. onReceive unpacks
 * the notification from the intent's bundle, showWithImage logs delivery for two request codes,
 * builds the tap PendingIntent and starts an asynchronous load of the large icon, and
 * showNotification posts the result once the icon or a fallback bitmap is ready. goAsync keeps the
 * broadcast alive while the icon loads, and each posting callback ends it with finish.
 */
package com.tortario.baseapp.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

import base.app.common.image.toImageBinder
import b.g.a.c
import b.g.a.q.l.f

import com.tortario.baseapp.R
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.push.entity.LocalNotification

import j1.k.b.m

import java.io.Serializable

import timber.log.Timber

class LocalNotiBroadcastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Posts the notification with the given large icon. On Android O and later a channel is
         * required, so the builder is tied to the notification's channel id, while earlier
         * versions pass null; both branches then set the same fields on the builder.
         */
        @JvmStatic
        fun showNotification(
            receiver: LocalNotiBroadcastReceiver,
            context: Context,
            notification: LocalNotification,
            bigIcon: Bitmap,
            pendingIntent: PendingIntent
        ) {

            val mBuilder: m
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val localNotificationChannel = notification.localNotificationChannel
                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channelId: String

                //Setup channel
                if (mNotificationManager.getNotificationChannel(localNotificationChannel.id) != null) {
                    channelId = localNotificationChannel.id
                } else {
                    // The user-visible name of the channel.
                    val name = localNotificationChannel.name
                    // The user-visible description of the channel.
                    val description = localNotificationChannel.description
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val mChannel =
                        NotificationChannel(localNotificationChannel.id, name, importance)
                    // Configure the notification channel.
                    mChannel.enableLights(true)
                    mChannel.enableVibration(false)
                    mChannel.description = description
                    mChannel.lightColor = Color.RED
                    // Sets whether notifications posted to this channel appear on the lockscreen or not
                    mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    mNotificationManager.createNotificationChannel(mChannel)
                    channelId = localNotificationChannel.id
                }

                //Build notification
                mBuilder = m(context, channelId)

                mBuilder.u.icon = notification.smallIconRes
                mBuilder.e(notification.title)
                mBuilder.d(notification.description)
                mBuilder.i(bigIcon)
                mBuilder.f = pendingIntent
                mBuilder.j = 1
                mBuilder.g(16, true)
                mBuilder.f(Color.WHITE)

            } else {
                //Build notification
                mBuilder = m(context, null)
                mBuilder.u.icon = notification.smallIconRes
                mBuilder.e(notification.title)
                mBuilder.d(notification.description)
                mBuilder.i(bigIcon)
                mBuilder.f = pendingIntent
                mBuilder.j = 1
                mBuilder.g(16, true)
                mBuilder.f(Color.WHITE)
            }

            val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id 0 means each post replaces the notification this app last posted with
            // id 0, so only one local notification shows at a time.
            mNotificationManager.notify(0, mBuilder.b())
        }
    }

    /**
     * Returns quietly when the bundle, its LocalNotification entry, or the entry's type is missing
     * or wrong; exceptions are logged rather than crashing the receiver.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Intent에 포함된 번들에서 설정한 알림 클래스 추출
            val serializable: Serializable =
                intent.getBundleExtra("LocalNotificationBundle")?.getSerializable("LocalNotification")
                    ?: return

            if (serializable !is LocalNotification) {
                return
            }

            showWithImage(context, serializable)

        } catch (ex: Exception) {
            Timber.e(ex)
        }

    }

    fun showWithImage(context: Context, notification: LocalNotification) {
        Timber.d("requestCode: ${notification.requestCode}")

        // Only request codes 5244 and 5245 send a local_push analytics event, tagged 1d and 7d
        // respectively; other codes are shown without logging.
        if (notification.requestCode == 5244) {
            context.logEvent(
                "local_push",
                "push_status" to "send",
                "type" to "1d"
            )
        }
        if (notification.requestCode == 5245) {
            context.logEvent(
                "local_push",
                "push_status" to "send",
                "type" to "7d"
            )
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            this.data = Uri.parse(notification.deepLinkUrl)
            this.putExtra("requestCode", notification.requestCode)
        }

        // The notification's requestCode doubles as the PendingIntent request code, so
        // notifications with different codes keep separate tap intents, while FLAG_CANCEL_CURRENT
        // drops any earlier intent with the same code so the new deep link and extras are used.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notification.requestCode,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The large icon comes from bigIconUrl when it is set, otherwise from bigIconRes.
        val requestBuilder = c.e(context)
            .b()
            .V(notification.bigIconUrl?.toImageBinder() ?: notification.bigIconRes)
            .s(
                192,
                192
            )
        // goAsync lets onReceive return before the image callback fires; the broadcast stays
        // active until pending.finish is called.
        val pending = goAsync()
        requestBuilder.N(object : b.g.a.q.k.c<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // If loading fails the app icon is decoded and used instead, so the notification
                // is still posted.
                override fun onLoadFailed(placeholder: Drawable?) {
                    val defaultIcon =
                        BitmapFactory.decodeResource(context.resources, R.drawable.appicon)
                    showNotification(
                        this@LocalNotiBroadcastReceiver,
                        context,
                        notification,
                        defaultIcon,
                        pendingIntent
                    )
                    pending.finish()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    glideAnimation: f<in Bitmap>?
                ) {
                    showNotification(
                        this@LocalNotiBroadcastReceiver,
                        context,
                        notification,
                        resource,
                        pendingIntent
                    )
                    pending.finish()
                }

            }, null, requestBuilder, b.g.a.s.e.a)
    }
}
