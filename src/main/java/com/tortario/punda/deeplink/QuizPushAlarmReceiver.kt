/*
 * Turns a broadcast carrying a QuizNotification into a visible system notification, but only when
 * quiz push is enabled in settings. onReceive takes the payload from the "KEY_QUIZ_PUSH_FCM"
 * bundle and stores the NotificationManager in a field. It then hands off to deliverNotification,
 * which builds a deep-link PendingIntent, loads the quiz image on Dispatchers.IO and posts the
 * result through showNotification. showNotification depends on the field that onReceive sets
 * beforehand. Exceptions thrown in onReceive are logged and swallowed; work inside the launched
 * coroutine runs outside that try.
 */
package com.tortario.punda.deeplink

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.size.Size
import com.tortario.punda.R
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.qanda.core.coroutines.launchCoroutine
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import timber.log.Timber

@AndroidEntryPoint(BroadcastReceiver::class)
class QuizPushAlarmReceiver : Hilt_QuizPushAlarmReceiver() {

    /**
     * Filled in by Hilt during super.onReceive, so it must not be read before that call.
     */
    lateinit var notificationSettings: NotificationSettings
        @Inject set

    private lateinit var notificationManager: NotificationManager

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base class performs injection here; skipping this call leaves
        // notificationSettings uninitialized.
        super.onReceive(context, intent)
        try {
            if (!notificationSettings.isQuizPushEnabled()) {
                return
            }

            val bundle = intent.getBundleExtra("KEY_QUIZ_PUSH_FCM")
            val notification = bundle?.getParcelable<QuizNotification>("KEY_QUIZ_PUSH_KEY")

            // A missing bundle or payload ends the broadcast silently with nothing shown.
            if (notification != null) {
                // Must be assigned before deliverNotification, because showNotification uses this
                // field.
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                deliverNotification(context, notification)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private fun deliverNotification(context: Context, notification: QuizNotification) {
        val quizViewIntent = Intent(Intent.ACTION_VIEW)
        quizViewIntent.data = Uri.parse(notification.deepLinkUrl)
        val pendingIntent = createContentIntent(context, notification, quizViewIntent)

        val quizId = notification.quizId
        // The image load runs off the main thread, so onReceive returns before the notification is
        // posted.
        launchCoroutine(
            GlobalScope,
            Dispatchers.IO
        ) {
            // Uses the platform's large-icon size, so both the loaded image and the fallback
            // drawable are scaled to what the notification displays.
            val largeIconWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
            val largeIconHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)

            val response = CoilImage.loadImage(context) {
                setModel {
                    notification.imageUrl
                }
                setSize {
                    Size(largeIconWidth, largeIconHeight)
                }
            }

            // Falls back to the default large icon when the quiz image could not be loaded
            val bitmap = response.drawable?.toBitmap(largeIconWidth, largeIconHeight)
                ?: checkNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_notification_large)).toBitmap(
                    largeIconWidth,
                    largeIconHeight
                )

            showNotification(
                context,
                notification.title,
                notification.content,
                bitmap,
                pendingIntent,
                quizId
            )
        }
    }

    /**
     * Using quizId as the request code gives each quiz its own PendingIntent. FLAG_CANCEL_CURRENT
     * replaces an earlier one for the same quiz with this deep link.
     */
    private fun createContentIntent(
        context: Context,
        notification: QuizNotification,
        quizViewIntent: Intent
    ): PendingIntent {
        return PendingIntent.getActivity(
            context,
            notification.quizId,
            quizViewIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun showNotification(
        context: Context,
        title: String,
        content: String,
        bitmap: Bitmap,
        intent: PendingIntent,
        id: Int
    ) {
        // On Android 8 and later the notification is shown only if a channel with this id exists.
        val notification = NotificationCompat.Builder(context, "qanda_channel")
            .setSmallIcon(R.drawable.ic_notification_small)
            .setColor(ContextCompat.getColor(context, R.color.notification_accent))
            .setContentTitle(title)
            .setContentText(content)
            .setLargeIcon(bitmap)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()

        // Posting under the quiz id means a later notification for the same quiz replaces the
        // earlier one.
        notificationManager.notify(id, notification)
    }

    companion object {
        /**
         * Picks a whole number from 1 to 10 and multiplies it by 1000, giving 1000 to 10000 in
         * steps of 1000; a draw of 4 gives 4000.
         */
        fun randomShortDelay(): Int {
            return (1..10).random() * 1000
        }

        /**
         * Gives 10000 to 30000 in steps of 1000; a draw of 12 gives 12000.
         */
        fun randomLongDelay(): Int {
            return (10..30).random() * 1000
        }
    }
}
