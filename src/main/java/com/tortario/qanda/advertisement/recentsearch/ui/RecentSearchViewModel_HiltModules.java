/*
 * Holds two empty nested classes, abstract BindsModule and final KeyModule.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

public final class RecentSearchViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
