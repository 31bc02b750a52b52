/*
 * DaggerProvider implementation with no fields or constructor of its own, only the get override.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui;

import inject.DaggerProvider;

public final class DateSelectActivityViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }

}
