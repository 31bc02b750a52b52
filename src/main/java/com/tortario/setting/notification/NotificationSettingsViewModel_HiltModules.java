/*
 * Groups two empty nested classes, one abstract and one final.
 */
package com.tortario.setting.notification;

public final class NotificationSettingsViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
