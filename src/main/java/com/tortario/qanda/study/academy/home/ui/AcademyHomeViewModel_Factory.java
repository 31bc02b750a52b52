/*
 * Implements Provider with a single get override and holds no state.
 */
package com.tortario.qanda.study.academy.home.ui;

import inject.Provider;

public final class AcademyHomeViewModel_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
