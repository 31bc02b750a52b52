/*
 * Provides a_2's get(), which returns no object and throws NullPointerException on every call.
 */
package com.tortario.qanda.badge.utils;

import pl.a_2;

public final class BadgeFirebaseLogger_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
