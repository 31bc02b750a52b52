/*
 * Declares one method that injects a given notification settings fragment instance.
 */
package com.tortario.setting.notification;

public interface NotificationSettingsFragment_GeneratedInjector {
  void inject(NotificationSettingsFragment notificationSettingsFragment);
}
