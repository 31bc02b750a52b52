/*
 * An empty final class declaring no fields or methods.
 */
package com.tortario.qanda.baseapp.notification;

public final class QandaNotificationManagerImpl_MembersInjector {}
