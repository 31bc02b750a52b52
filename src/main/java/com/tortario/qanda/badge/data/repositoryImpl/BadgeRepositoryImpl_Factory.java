/*
 * Declares a final class implementing a_2 with a single get override.
 */
package com.tortario.qanda.badge.data.repositoryImpl;

import yo.a_2;

public final class BadgeRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
