/*
 * Requests the notification permission directly on API 33 and later and sends permanent denials to
 * the app settings page.
 */
package com.tortario.qanda.baseapp.util.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PostNotificationPermissionUtil : PermissionUtil() {
    fun requestNotificationPermission(activity: Activity) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The result goes to the activity's onRequestPermissionsResult with request code
                // 0, not through a listener built by createResultListener.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    0,
                )
            }
        }
    }

    override fun handlePermanentDenial(context: Context?) {
        // A null context returns without opening settings.
        openAppSettings(context ?: return)
    }
}
