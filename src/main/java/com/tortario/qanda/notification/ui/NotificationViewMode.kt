/*
 * Fixed set of display modes for the notification screen: normal or select.
 */
package com.tortario.qanda.notification.ui

enum class NotificationViewMode {
    NORMAL,
    SELECT
}
