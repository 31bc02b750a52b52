/*
 * Holds two empty nested module classes named for ProfileGradeViewModel.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileGradeViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
