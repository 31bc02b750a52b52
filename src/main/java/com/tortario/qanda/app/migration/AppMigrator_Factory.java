/*
 * Implements DaggerProvider with a single get override and no fields or constructor.
 */
package com.tortario.qanda.app.migration;

import di.DaggerProvider;

public final class AppMigrator_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
