/*
 * Handles Firebase Cloud Messaging pushes, token refreshes and send errors. For an incoming data
 * payload, the "param" JSON is decoded into a NotificationDto. The DTO is stamped with the current
 * UTC time and converted to a domain notification. It is shown only when "is_notifiable" is
 * exactly "True". A refreshed token is passed to `MeRepository.setPhone` on a background
 * coroutine, and failures there, like send errors, are only logged.
 */
package com.tortario.qanda.app.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tortario.qanda.baseapp.notification.QandaNotificationManager
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.notification.model.NotificationDto
import com.tortario.qanda.data.notification.model.toDomainNotification
import com.tortario.qanda.domain.account.repository.MeRepository
import dagger.hilt.android.AndroidEntryPoint
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.toKotlinInstant
import kotlinx.serialization.decodeFromString
import timber.log.Timber

@AndroidEntryPoint(FirebaseMessagingService::class)
class QandaFirebaseMessagingService : Hilt_QandaFirebaseMessagingService() {

    @Inject
    lateinit var qandaNotificationManager: QandaNotificationManager

    @Inject
    lateinit var meRepository: MeRepository

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            val data = message.data.also { hd ->
                Timber.d("ShortMessage data payload: $hd")
            }

            // Payloads carrying this key return before anything is decoded or shown.
            if (data.keys.contains("adjust_purpose")) return

            val json = getDefaultJson()
            // A missing "param" makes `checkNotNull` throw `IllegalStateException`, which the
            // catch below logs together with the full payload.
            val param = checkNotNull(data["param"])
            val serverMessage = json.decodeFromString<NotificationDto>(param)
            // The receipt time replaces whatever `createdAt` held after decoding.
            serverMessage.createdAt = Clock.systemUTC().instant().toKotlinInstant()

            val notification = serverMessage.toDomainNotification()

            // This check comes after decoding, so a malformed "param" is logged even for messages
            // that would not be shown; the match is case-sensitive, so "true" suppresses the
            // notification.
            if (data["is_notifiable"] != "True") return

            qandaNotificationManager.showNotification(notification, false)
        } catch (e: Exception) {
            Timber.e(Exception("data - ${message.data}", e))
        }
    }

    override fun onNewToken(token: String) {
        // `launch` returns immediately on a fresh scope that is not tied to the service's
        // lifetime.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                meRepository.setPhone(token)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    override fun onSendError(s: String, e: Exception) {
        super.onSendError(s, e)
        Timber.e(e)
    }
}
