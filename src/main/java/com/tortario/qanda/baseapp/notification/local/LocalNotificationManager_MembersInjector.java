/*
 * An empty final class declaring no fields or methods.
 */
package com.tortario.qanda.baseapp.notification.local;

public final class LocalNotificationManager_MembersInjector {}
