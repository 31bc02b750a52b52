package com.tortario.qanda.notification.ui

/**
 * Deep link addresses this screen answers to: qandadir:// opens the screen alone (as its callers open it),
 * qanda:// opens it above the main screen.
 */
object DeepLinkUri {
    const val Notification = "qandadir://notification"
    const val NotificationAboveMain = "qanda://notification"
}
