/*
 * Empty final class with no fields or methods, declared only by name.
 */
package com.tortario.qanda.app.notification;

public final class NotificationReceiver_MembersInjector {
}
