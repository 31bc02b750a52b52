/*
 * Turns a broadcast carrying a serialized NotificationData into a posted system notification.
 * onReceive reads the priority and payload, drops payloads without an action, and may start a
 * background refresh of the signed-in user. For action 1 or any action below 1000 it then keeps
 * the broadcast alive with goAsync and builds a large icon on an IO coroutine. Action 1 always
 * uses the bundled icon, while the other actions load the payload image through loadBitmap.
 * sendNotification then builds the tap intent, updates the badge, applies the user's alert option
 * and posts through either the channel-based compat builder or the legacy builder.
 */
package com.tortario.qanda.app.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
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
import com.tortario.qanda.R
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.domain.notification.repository.NotificationSettings
import com.tortario.qanda.domain.notification.repository.NotificationSettingsRepository
import com.tortario.qanda.domain.notification.usecase.SetBadgeUseCase
import com.tortario.qanda.domain.review.usecase.UpdateReviewPopupStateUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt fills the lateinit fields below during super.onReceive, so none of them may be touched
 * before that call.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationReceiver : Hilt_NotificationReceiver() {
    @Inject
    lateinit var refreshMe: RefreshMeUseCase

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var setBadgeUseCase: SetBadgeUseCase

    @Inject
    lateinit var notificationSettingsRepository: NotificationSettingsRepository

    @Inject
    lateinit var updateReviewPopupStateUseCase: UpdateReviewPopupStateUseCase

    /**
     * The image is requested at the platform's large-icon dimensions, so the loaded bitmap already
     * fits the notification. If the load fails, result.drawable is null and the bundled drawable
     * is rasterised at the same size. checkNotNull throws only if that resource cannot be
     * resolved.
     */
    private suspend fun loadBitmap(context: Context, data: NotificationData): Bitmap {
        val largeIconWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val largeIconHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val result = context.imageLoader.execute(
            ImageRequest.Builder(context)
                .data(data.image)
                .size(largeIconWidth, largeIconHeight)
                .build()
        )

        // Fall back to the bundled large icon when the image could not be loaded
        return result.drawable?.toBitmap()
            ?: checkNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_qanda_notification_large))
                .toBitmap(largeIconWidth, largeIconHeight)
    }

    /**
     * Called only from onReceive after data.action was checked for null, so the action!! and
     * checkNotNull calls below cannot fail on that path.
     */
    private fun sendNotification(context: Context, data: NotificationData, bitmap: Bitmap, priority: Int) {
        // With a link, tapping opens it as a VIEW intent. Without one, the app's launcher intent
        // is used. If neither exists, launchIntent is null and the apply block is skipped, so
        // nothing is posted.
        val launchIntent = data.link?.let { url ->
            Intent(Intent.ACTION_VIEW).apply {
                // For action 120 the extras are appended as query parameters. userId goes through
                // a string template, so a missing id becomes the text "null".
                if (data.action == 120) {
                    val profileUrl = data.extras?.profileImageUrl
                    val nickName = data.extras?.nickname
                    val userId = data.extras?.id
                    setData(
                        Uri.parse(url).buildUpon()
                            .appendQueryParameter("userId", "${userId}")
                            .appendQueryParameter("nickName", nickName)
                            .appendQueryParameter("profileUrl", profileUrl)
                            .build()
                    )
                } else {
                    setData(Uri.parse(url))
                }
            }
        } ?: context.packageManager.getLaunchIntentForPackage(context.packageName)

        // The notification id extra is attached to whichever intent was chosen, so the opened
        // screen can tell which notification was tapped.
        launchIntent?.apply {
            putExtra("notification_id", data.id)

            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(this)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each new
            // notification overwrites the extras and data of the previous one.
            val pendingIntent = taskStackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Refresh the signed-in user for these action types
            when (data.action!!) {
                // Actions 302 and 303 also appear in onReceive's refresh list, so for them
                // refreshMe is launched twice. runCatching discards any failure.
                303, 302, 209, 404 -> {
                    CoroutineScope(Dispatchers.Unconfined).launch {
                        runCatching { refreshMe.refreshMe() }
                    }
                }
            }

            // A badge failure is swallowed so that it cannot stop the notification from being
            // posted.
            runCatching { setBadgeUseCase(data.badgeCount) }

            val option = notificationSettingsRepository.pushOptionFlow.value
            // From API 26 the notification is always posted and its sound is governed by the
            // channel. Below 26 the NONE option suppresses posting entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || option != NotificationSettings.Option.NONE) {
                val isAlertVibrate = option == NotificationSettings.Option.VIBRATION
                val isAlertSound = option == NotificationSettings.Option.SOUND
                // The pattern waits 100 ms and then vibrates for 1000 ms. The all-zero pattern
                // produces no vibration.
                val vibrator = if (isAlertVibrate) longArrayOf(100, 1000) else longArrayOf(0, 0)
                // defaults is only passed to the legacy builder, so on API 26+ the sound choice
                // here has no effect.
                val defaults = if (isAlertSound) Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS else Notification.DEFAULT_LIGHTS

                when (data.action!!) {
                    // For action 196 the review-popup state is updated in a fire-and-forget
                    // coroutine. The coin-mission popup flag is stored only when the first element
                    // of the result is true, and failures are only logged.
                    196 -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            runCatching {
                                updateReviewPopupStateUseCase.suspendExecute(true)
                            }.onSuccess {
                                if (it.first) {
                                    localStore.putBoolean("need_show_coin_mission_review_popup", true)
                                }
                            }.onFailure {
                                Timber.d(it)
                            }
                        }
                    }
                }

                val color = ContextCompat.getColor(context, R.color.colorCyanLight)

                // send notification
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val action = checkNotNull(data.action)
                // Channels exist only from API 26, so that path picks one of two channel ids and
                // the older path uses the deprecated channel-less builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelId = if (action in marketingNotificationTypes)
                        "qanda_marketing_channel"
                    else
                        "qanda_channel"

                    val builder = NotificationCompat.Builder(context, channelId)
                        .setChannelId(channelId)
                        .setSmallIcon(R.drawable.ic_qanda_notification)
                        .setContentTitle(data.title)
                        .setLargeIcon(bitmap)
                        .setColor(color)
                        .setContentText(data.content)
                        .setPriority(priority)
                        .setAutoCancel(true)
                        .setNumber(data.badgeCount)
                        .setShowWhen(true)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(data.content))
                        .setVibrate(vibrator)
                        .setContentIntent(pendingIntent)

                    // Every notification uses id 0, so each new one replaces whatever this
                    // receiver posted before.
                    notificationManager.notify(
                        0,
                        builder.build()
                    )
                } else {
                    @Suppress("DEPRECATION")
                    val builder = Notification.Builder(context)
                        .setSmallIcon(R.drawable.ic_qanda_notification)
                        .setLargeIcon(bitmap)
                        .setColor(color)
                        .setContentTitle(data.title)
                        .setContentText(data.content)
                        .setNumber(data.badgeCount)
                        .setPriority(priority)
                        .setAutoCancel(true)
                        // only alert sound on API<26
                        .setDefaults(defaults)
                        .setVibrate(vibrator)
                        .setContentIntent(pendingIntent)

                    // Below API 26 only these actions get the expanded style. For example, content
                    // of 25 characters is expanded, while 19 or fewer stays single-line.
                    if (data.action == 501 || data.action == 1501 ||
                        data.action == 101 || data.action == 1101
                    ) {
                        // multi-lines
                        if (data.content.length > 19) {
                            builder.setStyle(Notification.BigTextStyle().bigText(data.content))
                            builder.setContentTitle(data.title)
                        }
                    }

                    notificationManager.notify(
                        0,
                        builder.build()
                    )
                }
            }
        }
    }

    /**
     * The MissingPermission suppression covers the notify calls made from here through
     * sendNotification.
     */
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: the generated Hilt parent performs field injection here.
        super.onReceive(context, intent)

        // A missing priority extra falls back to the default priority, and a payload that is
        // absent or of another type ends the broadcast silently.
        val priority = intent.getIntExtra("priority", NotificationCompat.PRIORITY_DEFAULT)
        val data = intent.getSerializableExtra("notification") as? NotificationData ?: return

        val action = data.action ?: return
        when (action) {
            // Action 1 always uses the bundled icon, skipping the image load, and returns so it is
            // not posted a second time by the generic path below.
            1 -> {
                // Keeps the broadcast alive until the notification is posted.
                val pendingResult = goAsync()
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val bitmap = checkNotNull(AppCompatResources.getDrawable(context, R.drawable.ic_qanda_notification_large))
                            .toBitmap(
                                context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                                context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
                            )

                        sendNotification(context, data, bitmap, priority)
                    } finally {
                        pendingResult.finish()
                    }
                }
                return
            }

            // For these actions the user is refreshed in a detached coroutine. Execution then
            // falls through, so those below 1000 are also posted, while 1706, 1902, 1903 and
            // 1601–1603 only trigger the refresh.
            206,
            605,
            1706,
            201,
            202,
            302,
            303,
            900,
            901,
            1902,
            1903,
            1601,
            1602,
            1603 -> {
                CoroutineScope(Dispatchers.Unconfined).launch {
                    runCatching { refreshMe.refreshMe() }
                }
            }
        }

        // Actions of 1000 or above are never posted here, whether or not they were in the refresh
        // list.
        if (action < 1000) {
            // Keeps the broadcast alive until the image is loaded and the notification posted.
            val pendingResult = goAsync()
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val bitmap = loadBitmap(context, data)
                    sendNotification(context, data, bitmap, priority)
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }

    /**
     * The set is consulted only on the API 26+ path, and every action outside it goes to the
     * default channel.
     */
    companion object {
        // Action types posted on the marketing notification channel
        private val marketingNotificationTypes = intArrayOf(
            107,
            750,
            751
        )
    }
}
