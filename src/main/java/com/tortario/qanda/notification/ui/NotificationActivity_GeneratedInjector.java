/*
 * Declares the one method the generated component uses to inject a NotificationActivity.
 */
package com.tortario.qanda.notification.ui;

public interface NotificationActivity_GeneratedInjector {
  void injectNotificationActivity(NotificationActivity notificationActivity);
}
