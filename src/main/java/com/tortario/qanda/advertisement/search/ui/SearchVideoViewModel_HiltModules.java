/*
 * Holds two empty nested classes, abstract BindsModule and final KeyModule.
 */
package com.tortario.qanda.advertisement.search.ui;

public final class SearchVideoViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
