/*
 * Declares a single no-argument method that injects the notification settings activity.
 */
package com.tortario.setting.notification;

public interface NotificationSettingsActivity_GeneratedInjector {
  void injectNotificationSettingsActivity();
}
