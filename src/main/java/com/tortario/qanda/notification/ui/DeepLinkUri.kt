package com.tortario.qanda.notification.ui

/** Deep link addresses this screen answers to (the app's own scheme, as its callers open it). */
object DeepLinkUri {
    const val Notification = "qandadir://notification"
}
