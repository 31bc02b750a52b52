/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.tortario.qanda.notification.ui;

public final class NotificationActivity_MembersInjector {

}
