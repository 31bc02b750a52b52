/*
 * Groups two empty nested classes: an abstract BindsModule and a final KeyModule.
 */
package com.tortario.qanda.badge.presentation;

public final class BadgeViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
