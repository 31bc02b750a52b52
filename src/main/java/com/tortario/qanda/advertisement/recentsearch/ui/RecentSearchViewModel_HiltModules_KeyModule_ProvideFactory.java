/*
 * Implements a_2 so that get() returns the fully qualified class name of RecentSearchViewModel as
 * a constant string, the same literal on every call.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

import gq.a_2;

public final class RecentSearchViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel";
  }

  public static final class InstanceHolder {
    static {
      new RecentSearchViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
