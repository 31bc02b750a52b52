/*
 * Declares one injectReceiver method taking a NotificationReceiver and returning nothing.
 */
package com.tortario.qanda.app.notification;

public interface NotificationReceiver_GeneratedInjector {
  void injectReceiver(NotificationReceiver notificationReceiver);
}
