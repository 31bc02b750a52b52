/*
 * Turns incoming notification data into system notifications. showNotification passes each
 * non-null action to the action executor and, for some action codes, calls notify. notify runs on
 * a background coroutine: it checks the user's push option, loads a large icon (a remote image or
 * a bundled fallback), builds a tap intent from the link or the app's launch intent, and posts
 * through NotificationCompat on API 26+ or the platform builder below it. Every post uses the same
 * notification id, so each new one replaces the last.
 */
package com.tortario.qanda.baseapp.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.domain.notification.repository.NotificationRepository
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.qanda.domain.notification.repository.NotificationSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class QandaNotificationManagerImpl @Inject constructor(
    @ApplicationContext open val context: Context,
) : QandaNotificationManager {

    /**
     * Field-injected after construction; reading any of these three before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notificationRepository: NotificationRepository
    @Inject
    lateinit var notificationSettingsRepository: NotificationSettingsRepository
    @Inject
    lateinit var notificationActionExecutor: NotificationActionExecutor
    private val smallIconRes = R.drawable.ic_notification

    override fun showNotification(data: NotificationData, fetchLargeIcon: Boolean) {
        // Data without an action is dropped entirely: nothing is emitted and nothing is shown.
        val action = data.action ?: return
        // Every non-null action is emitted, including those that never produce a visible
        // notification.
        notificationActionExecutor.emitAction(action)

        // Action 1 honours the caller's fetchLargeIcon. Any other value below 1000 always fetches
        // the remote image. For example, 500 notifies with a fetched icon, while 1501 is only
        // emitted.
        when {
            action == 1 -> notify(data, fetchLargeIcon)
            action < 1000 -> notify(data, true)
        }
    }

    /**
     * Each call starts its own CoroutineScope on Dispatchers.Default, so posting happens
     * asynchronously and is not cancelled with any caller lifecycle.
     */
    private fun notify(data: NotificationData, fetchLargeIcon: Boolean, silent: Boolean = false) {
        CoroutineScope(Dispatchers.Default).launchCoroutine {

            // Below API 26 there are no channels, so the NONE option is enforced here. On newer
            // versions this check is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (getNotificationOption() == NotificationSettings.Option.NONE) return@launchCoroutine
            }

            val largeIcon = getLargeIcon(data, fetchLargeIcon)

            val intent = if (data.link != null) {
                // For action 120 the profile fields are appended as query parameters. With null
                // extras, userId becomes the literal string "null" because toString is called on a
                // null receiver.
                if (data.action == 120) {
                    Intent(Intent.ACTION_VIEW)
                        .setData(
                            Uri.parse(data.link).buildUpon()
                                .appendQueryParameter("userId", data.extras?.id.toString())
                                .appendQueryParameter("nickName", data.extras?.nickname)
                                .appendQueryParameter("profileUrl", data.extras?.profileImageUrl)
                                .build()
                        )
                } else {
                    Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(data.link))
                }
            } else {
                // Without a link, tapping opens the app's launcher activity. This is null if the
                // package has no launch intent.
                context.packageManager.getLaunchIntentForPackage(context.packageName)
            }

            if (!silent) {
                // silent is never passed here, so it stays false and the id extra is always
                // attached.
                intent?.putExtra("notification_id", data.id)
            }

            // No tap target means no notification is posted.
            if (intent == null) return@launchCoroutine

            // The request code comes from the notification id, so different ids yield distinct
            // pending intents rather than reusing one.
            val pendingIntent = TaskStackBuilder.create(context)
                .addNextIntent(intent)
                .getPendingIntent(data.id.toInt(), 301989888)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The !! is safe in practice because showNotification already returned on a null
                // action. Actions 107, 750 and 751 go to the marketing channel.
                val channelId =
                    if (requireNotNull(data.action) in marketingTypes) "qanda_marketing_channel" else "qanda_channel"
                val builder = NotificationCompat.Builder(context, channelId)
                builder.setChannelId(channelId)
                builder.setSmallIcon(smallIconRes)
                builder.setLargeIcon(largeIcon)
                builder.setContentTitle(data.title)
                builder.setContentText(data.content)
                builder.setNumber(data.badgeCount)
                builder.priority = NotificationCompat.PRIORITY_HIGH
                builder.setAutoCancel(true)
                builder.setVibrate(getVibratePattern())
                builder.setContentIntent(pendingIntent)
                builder.color = ContextCompat.getColor(context, R.color.background_brand)

                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(data.content)
                builder.setStyle(bigTextStyle)

                builder.setShowWhen(true)
                // The fixed id 0 makes this replace any notification previously posted by this
                // class.
                notificationManager.notify(0, builder.build())
            } else {
                val builder = Notification.Builder(context)
                    .setSmallIcon(smallIconRes)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(data.title)
                    .setContentText(data.content)
                    .setNumber(data.badgeCount)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setVibrate(getVibratePattern())
                    .setContentIntent(pendingIntent)
                    .setDefaults(
                        if (getNotificationOption() == NotificationSettings.Option.SOUND)
                            Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS
                        else Notification.DEFAULT_LIGHTS
                    )
                    .setColor(ContextCompat.getColor(context, R.color.background_brand))

                //big text style
                if (data.action in listOf(501, 1501, 101, 1101) && data.content.length > 19
                ) {
                    builder.setStyle(Notification.BigTextStyle().bigText(data.content))
                        .setContentTitle(data.title)
                }

                notificationManager.notify(0, builder.build())
            }
        }
    }

    /**
     * Returns a bitmap sized to the system large-icon dimensions. It falls back to the bundled
     * drawable when fetching is off or the image request yields no drawable.
     */
    private suspend fun getLargeIcon(data: NotificationData, fetchLargeIcon: Boolean): Bitmap {
        val width = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val height = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)

        // checkNotNull throws if the bundled drawable cannot be resolved.
        val smallLargeIcon = checkNotNull(
            AppCompatResources.getDrawable(context, R.drawable.ic_notification_large)
        ).toBitmap(width, height)

        if (!fetchLargeIcon) return smallLargeIcon

        (context.imageLoader.execute(ImageRequest.Builder(context)
            .data(data.image)
            .size(width, height)
            .build()
        ).drawable?.toBitmap())?.let {
            // The fetched bitmap keeps Coil's result size instead of being rescaled to width by
            // height.
            return it
        } ?: return smallLargeIcon
    }

    private fun getVibratePattern(): LongArray {
        // Vibration patterns alternate wait and vibrate durations: with VIBRATION, wait 100 ms
        // then vibrate 1000 ms. Otherwise the pattern is all zeros, giving no vibration.
        return if (getNotificationOption() == NotificationSettings.Option.VIBRATION) {
            longArrayOf(100L, 1000L)
        } else longArrayOf(0L, 0L)
    }

    /**
     * Reads the flow's current value synchronously, so each call reflects the setting at that
     * moment.
     */
    private fun getNotificationOption() = notificationSettingsRepository.pushOptionFlow.value

    companion object {
        private val marketingTypes = intArrayOf(107, 750, 751)
    }
}
