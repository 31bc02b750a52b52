/*
 * Holds a single unread-notification count with a getter and no setter.
 */
package com.tortario.qanda.data.model;

public class NotificationUnread {
    int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
