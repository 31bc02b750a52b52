/*
 * Reports login and sign-up to two injected trackers, told apart by the FirebaseEvent and
 * AppsFlyerEvent qualifiers, and also calls the AppsFlyer SDK singleton directly. logLogin links
 * the user ID to Firebase and AppsFlyer and logs a login event carrying device notification
 * consent flags. logSignUp runs that login path first, then adds an AppsFlyer completion event and
 * a Firebase sign-up event. Notification state is read from the application context on each call,
 * so the flags follow current device settings.
 */
package com.tortario.login.analytics

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import com.appsflyer.AppsFlyerLib
import com.tortario.qanda.data.common.model.Event
import com.tortario.qanda.domain.account.log.AuthAnalytics
import com.tortario.qanda.domain.account.model.ShareEntry
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AuthAnalyticsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @FirebaseEvent private val firebaseTracker: Tracker,
    @AppsFlyerEvent private val appsFlyerTracker: Tracker
) : AuthAnalytics {

    override fun logLogin(authType: String, user: User) {
        firebaseTracker.setUserId(user.userId.toString())

        // App-wide notification permission, reported on every API level as "true" or "false".
        val isQandaOptIn = NotificationManagerCompat.from(context).areNotificationsEnabled()

        // Only on Android O and later does the login event also carry the marketing-channel flag,
        // since notification channels exist only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            val channel: NotificationChannel? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.getNotificationChannel("qanda_marketing_channel")
                } else {
                    null
                }
            // 채널이 없거나 중요도가 0(NONE)이 아니면 동의한 것으로 본다
            val agreeQandaNews = !(channel != null && channel.importance == 0)
            firebaseTracker.logEventPairs(
                Event.LOG_IN.eventName,
                "type" to authType,
                "agree_device_notification" to "$isQandaOptIn",
                "agree_device_notification_qanda_news" to "$agreeQandaNews",
            )
        } else {
            // Below O there are no channels, so the event has only the type and the app-wide flag.
            firebaseTracker.logEventPairs(
                Event.LOG_IN.eventName,
                "type" to authType,
                "agree_device_notification" to "$isQandaOptIn",
            )
        }
        AppsFlyerLib.getInstance().setCustomerUserId(user.userId.toString())
    }

    override fun logSignUp(authType: String, user: User, entry: ShareEntry?) {
        // Runs the full login logging first, so both user IDs are set before the sign-up events go
        // out.
        logLogin(authType, user)
        appsFlyerTracker.logEvent(
            "signup_complete",
            mapOf(
                "signup_complete_type" to authType,
            ),
        )
        // Only a Community share entry gives a source. A null entry or any other entry gives null.
        val source = if (entry == ShareEntry.Community) "community_share" else null
        firebaseTracker.logEvent(
            Event.SIGN_UP.eventName,
            mapOf(
                "type" to authType,
                "source" to source
            )
        )
    }
}
