/*
 * Holds two empty nested classes: abstract BindsModule and final KeyModule.
 */
package com.tortario.login.ui.viewmodel;

public final class AccountChoiceViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
