/*
 * Turns each incoming Firebase data message into a notification broadcast for this app's own
 * receivers. The "param" field is parsed from JSON into an entity, and "action" is parsed as an
 * integer. The optional "is_notifiable" and "priority" fields keep the defaults true and 1 if
 * parsing them throws. The entity is stamped with the receive time and sent with both flags as an
 * "ACTION_NOTIFICATION" intent. That intent goes explicitly to each matching receiver in the
 * package. Failures are logged rather than thrown, and send errors also go to Crashlytics.
 */
package com.tortario.qanda.core.notification

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Parcelable
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tortario.qanda.data.getGson
import com.tortario.qanda.data.model.NotificationDataEntity
import com.tortario.qanda.tools.analytics.log
import java.io.Serializable
import java.util.Date

class MyFirebaseMessagingService : FirebaseMessagingService() {
    internal var TAG = "Firebase"

    override fun onMessageReceived(message: RemoteMessage?) {
        Log.d(TAG, "From: " + message!!.from!!)

        if (message.data.isNotEmpty()) {
            Log.d(TAG, "ShortMessage data payload: " + message.data)
        }

        if (message.notification != null) {
            Log.d(TAG, "ShortMessage NotificationData Body: " + message.notification!!.body)
        }

        try {
            val entity = getGson().fromJson<NotificationDataEntity>(message.data["param"], NotificationDataEntity::class.java)
            // If "param" or "action" is missing or malformed, the outer catch logs the error and
            // nothing is broadcast.
            entity.action = message.data["action"]!!.toInt()

            var isNotifiable: Boolean? = true
            try {
                isNotifiable = getGson().fromJson<Boolean>(message.data["is_notifiable"], Boolean::class.java!!)
            } catch (ignored: Exception) {
            }

            var priority = 1
            try {
                priority = getGson().fromJson<Int>(message.data["priority"], Int::class.java!!)
            } catch (ignored: Exception) {
            }

            entity.createdAt = Date()

            val notification = Intent("ACTION_NOTIFICATION")
            // The cast picks the Serializable overload of putExtra, so a nullable Boolean can be
            // stored.
            notification.putExtra("is_notifiable", isNotifiable as Serializable?)
            notification.putExtra("priority", priority)
            // The cast picks the Parcelable overload. If it fails, the outer catch logs the error.
            notification.putExtra("notification", entity as Parcelable)

            sendImplicitBroadcast(applicationContext, notification)
        } catch (e: Exception) {
            log(e)
        }

    }

    // Sends a copy of the intent explicitly to every receiver of this app that matches it
    private fun sendImplicitBroadcast(ctxt: Context, i: Intent) {
        val pm = ctxt.packageManager
        // Returns receivers declared in manifests whose filters match the intent. Receivers
        // registered at runtime are not included.
        val matches = pm.queryBroadcastReceivers(i, 0)
        for (resolveInfo in matches) {
            // Receivers from other packages are skipped, so the broadcast never leaves this app.
            if (resolveInfo.activityInfo.applicationInfo.packageName != ctxt.packageName) {
                continue
            }
            val explicit = Intent(i)
            val cn = ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name)
            explicit.component = cn
            // Each copy names a single component and is sent as an ordered broadcast with
            // RESULT_OK as its initial result code.
            ctxt.sendOrderedBroadcast(explicit, null, null, null, Activity.RESULT_OK, null, null)
        }
    }

    override fun onSendError(s: String?, e: Exception?) {
        super.onSendError(s, e)
        // Logs the failed upstream send to the app log and also reports it to Crashlytics.
        log(e!!)
        Crashlytics.logException(e)
    }
}
