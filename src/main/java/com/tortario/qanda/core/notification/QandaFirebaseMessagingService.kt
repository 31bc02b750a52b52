package com.tortario.qanda.core.notification

import android.content.ComponentName
import android.content.Intent
import app.core.domain.account.MembershipUseCase
import app.core.util.DateFormatter
import b.u.a.a.a.i
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tortario.domain.entity.notification.NotificationData
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class QandaFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var meRepository: MembershipUseCase

    override fun onCreate() {
        super.onCreate()
        i.j(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Any failure while handling the payload, including a parse error, is caught here, so a
        // malformed message cannot crash the service.
        try {
            val data = message.data
            Timber.d("ShortMessage data payload: $data")

            // Payloads that carry an "adjust_purpose" key are ignored entirely. Only the other
            // payloads are parsed and broadcast.
            if (!data.keys.contains("adjust_purpose")) {
                // createdAt is set to the device's receive time, replacing any value that came in
                // the payload.
                val notification = DateFormatter.jsonParser()
                        .f(data["param"], NotificationData::class.java)
                        .apply { createdAt = Date() }

                // This is an exact, case-sensitive string match. "true" or "1" produces no
                // notification.
                if (data["is_notifiable"] == "True") {
                    //push notification
                    Intent("ACTION_NOTIFICATION").apply {
                        putExtra("notification", notification)
                        putExtra("priority", 1)
                    }.run { broadcastToReceivers(this) }

                    //inapp notification
                    Intent("ACTION_NOTIFICATION_INAPP").apply {
                        // This plain broadcast is limited to this app's package, unlike the copy
                        // above, which is addressed to each receiver.
                        setPackage(packageName)
                        putExtra("notification", notification)
                    }.run { sendBroadcast(this) }
                }
            }
        } catch (e: Exception) {
            Timber.e(Exception("data - ${message.data}", e))
        }
    }

    /**
     * Each of this app's manifest receivers that matches the action gets its own explicit copy.
     * Android 8.0 and later do not deliver implicit custom broadcasts to manifest receivers. If
     * nothing matches, nothing is sent.
     */
    fun broadcastToReceivers(intent: Intent) {
        packageManager.queryBroadcastReceivers(Intent(intent).setPackage(packageName), 0)
                .forEach {
                    it.activityInfo.run {
                        Intent(intent).apply {
                            component = ComponentName(applicationInfo.packageName, name)
                        }.let {
                            // Each copy is its own ordered broadcast, so one receiver cannot abort
                            // delivery to another.
                            applicationContext.sendOrderedBroadcast(
                                    it,                 // intent
                                    null,        // receiverPermission
                                    null,               // resultReceiver
                                    null,         // scheduler
                                    -1,                 // initialCode
                                    null,               // initialData
                                    null)               // initialExtras
                        }
                    }
                }
    }

    override fun onNewToken(token: String) {
        // Every token refresh is passed on, so the server keeps the current token.
        meRepository.updatePushToken(token)
    }

    override fun onSendError(s: String, e: Exception) {
        super.onSendError(s, e)
        Timber.e(e)
    }
}
