/*
 * Groups two empty nested module classes, one abstract and one final.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui;

public final class DateSelectActivityViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
