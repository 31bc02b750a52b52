/*
 * Provider whose get() always returns the notification settings view model's fully qualified class
 * name. A nested holder creates one instance statically.
 */
package com.tortario.setting.notification;

import inject.DaggerProvider;

public final class NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.setting.notification.NotificationSettingsViewModel";
  }

  public static final class InstanceHolder {
    static {
      // The instance is built while the holder class initializes and is not stored in any field.
      new NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
