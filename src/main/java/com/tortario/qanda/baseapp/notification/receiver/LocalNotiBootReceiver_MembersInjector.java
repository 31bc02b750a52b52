/*
 * An empty final class declaring no fields or methods.
 */
package com.tortario.qanda.baseapp.notification.receiver;

public final class LocalNotiBootReceiver_MembersInjector {}
