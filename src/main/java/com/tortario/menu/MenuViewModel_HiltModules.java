/*
 * Groups two empty nested module classes for MenuViewModel, one of them abstract.
 */
package com.tortario.menu;

public final class MenuViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
