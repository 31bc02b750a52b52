/*
 * Provider whose get() throws a NullPointerException on every call and returns no object.
 */
package com.tortario.setting.notification;

import inject.DaggerProvider;

public final class NotificationSettingsViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
