/*
 * A DaggerProvider whose get() throws a NullPointerException on every call rather than returning
 * an object.
 */
package com.tortario.log;

import inject.DaggerProvider;

public final class DataLogViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
