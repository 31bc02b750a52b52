/*
 * Implements DaggerProvider with a single no-argument get() override.
 */
package com.tortario.dday.presentation;

import inject.DaggerProvider;

public final class DdayDetailViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
