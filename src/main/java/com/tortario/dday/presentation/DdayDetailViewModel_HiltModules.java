/*
 * Groups two empty nested classes, one abstract and one final.
 */
package com.tortario.dday.presentation;

public final class DdayDetailViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
