/*
 * Holds two empty nested classes, an abstract BindsModule and a final KeyModule, with no members.
 */
package com.tortario.schoolsetting.viewmodel;

public final class ClassSettingViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
