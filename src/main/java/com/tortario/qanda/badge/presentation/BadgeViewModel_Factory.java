/*
 * Declares a final class that implements a_2 with one get override.
 */
package com.tortario.qanda.badge.presentation;

import yo.a_2;

public final class BadgeViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
