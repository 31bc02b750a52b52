/*
 * Opens notifications directly by side effect; no Intent is returned.
 */
package com.tortario.qanda.baseapp.navigator

interface NotificationNavigator {

    fun openNotifications()
}
