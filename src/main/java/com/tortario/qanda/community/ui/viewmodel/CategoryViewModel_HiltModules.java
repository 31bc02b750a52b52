/*
 * Groups two empty nested module classes: a final KeyModule and an abstract BindsModule.
 */
package com.tortario.qanda.community.ui.viewmodel;

public final class CategoryViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
