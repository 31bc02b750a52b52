package com.tortario.setting.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import androidx.preference.Preference
import com.tortario.setting.R

/**
 * The row of one of the app's notification channels (Android O and above; written from
 * NotificationSettingsFragment, its caller). The channel is named by the row's "channel_id" extra in
 * settings_notification.xml. Its summary tells how the system lets the channel alert, read again by refresh();
 * a tap opens the channel's system settings, where that is changed.
 */
class NotificationChannelImportancePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    private val channelId: String?
        get() = extras.getString("channel_id")

    fun refresh() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = channelId?.let {
            context.getSystemService(NotificationManager::class.java)?.getNotificationChannel(it)
        }
        setSummary(
            when {
                channel == null || channel.importance == NotificationManager.IMPORTANCE_NONE ->
                    R.string.notification_channel_off
                channel.importance < NotificationManager.IMPORTANCE_DEFAULT -> R.string.notification_channel_silent
                else -> R.string.notification_channel_alert
            }
        )
    }

    override fun onClick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        context.startActivity(
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
