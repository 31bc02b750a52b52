/*
 * A final class that implements a_2, overriding only its get method.
 */
package com.tortario.qanda.badge.inject;

import yo.a_2;

public final class BadgeModule_BadgeRepositoryFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
