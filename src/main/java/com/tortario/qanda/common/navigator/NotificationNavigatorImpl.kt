/*
 * Implements NotificationNavigator by starting NotificationActivity itself, from the application
 * context held by AppNavigatorProvider, instead of returning an intent for the caller to launch;
 * nothing is returned.
 */
package com.tortario.qanda.common.navigator

import android.content.Intent
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.navigator.NotificationNavigator
import com.tortario.qanda.notification.ui.NotificationActivity

class NotificationNavigatorImpl : NotificationNavigator {
    override fun openNotifications() {
        // No caller context here: the application context needs NEW_TASK.
        val context = AppNavigatorProvider.appNavigator.context
        context.startActivity(
            Intent(context, NotificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
