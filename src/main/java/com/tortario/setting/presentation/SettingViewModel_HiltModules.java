/*
 * Groups two empty nested classes, one abstract and one final.
 */
package com.tortario.setting.presentation;

public final class SettingViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
