/*
 * Connects the notification domain repository to the REST API and to the Android launcher. Each
 * suspend method awaits one Retrofit call and either returns its body or discards it; remove and
 * read first convert the selection to its transfer object. setBadge does not suspend or touch the
 * network: it asks the package manager for launcher activities, takes the first one belonging to
 * this app, and broadcasts the count with that package and class name.
 */
package com.tortario.qanda.data.notification.repository

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.tortario.qanda.data.notification.model.toSelectionDto
import com.tortario.qanda.data.notification.source.remote.NotificationRestApi
import com.tortario.qanda.domain.notification.model.NotificationSelection
import com.tortario.qanda.domain.notification.model.NotificationUnreadCheck
import com.tortario.qanda.domain.notification.repository.NotificationRepository
import javax.inject.Inject
import retrofit2.await

class NotificationRepositoryImpl @Inject constructor(
    private val context: Context,
    private val notificationRestApi: NotificationRestApi
) : NotificationRepository {
    
    /**
     * await suspends until the call completes and returns the decoded body; a failed or
     * non-success response is thrown to the caller instead of returning a value.
     */
    override suspend fun getUnreadCheck(): NotificationUnreadCheck =
        notificationRestApi.getNotificationUnreadCheck().await()

    /**
     * The response body is dropped, so the caller only learns whether the call completed or threw.
     */
    override suspend fun remove(selection: NotificationSelection) {
        notificationRestApi.removeNotification(selection.toSelectionDto()).await()
    }

    override suspend fun read(selection: NotificationSelection) {
        notificationRestApi.readNotification(selection.toSelectionDto()).await()
    }

    // Looks up this app's launcher activity and broadcasts the badge count for launchers that support it.
    override fun setBadge(count: Int) {
        val intent = Intent("android.intent.action.MAIN")
        intent.addCategory("android.intent.category.LAUNCHER")

        val resolveInfoList: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, 0)

        var className: String? = null
        for (i in resolveInfoList.indices) {
            val info = resolveInfoList[i]
            // The package match ignores case, and the loop stops at the first match, so if this
            // app has several launcher activities only the earliest in the returned list is used.
            if (info.activityInfo.applicationInfo.packageName.equals(context.packageName, ignoreCase = true)) {
                className = info.activityInfo.name
                break
            }
        }
        // With no matching activity, including an empty query result, nothing is broadcast and the
        // count is dropped without any error.
        if (className == null) {
            return
        }

        val badgeIntent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        badgeIntent.putExtra("badge_count", count)
        badgeIntent.putExtra("badge_count_package_name", context.packageName)
        badgeIntent.putExtra("badge_count_class_name", className)
        context.sendBroadcast(badgeIntent)
    }

    override suspend fun clickPush(pushId: Long) {
        notificationRestApi.clickNotificationPush(pushId).await()
    }
    
}
