/*
 * Implements gq.a_2 with a get() that never returns a value, throwing a NullPointerException on
 * every call.
 */
package com.tortario.qalculator.inject;

import gq.a_2;

public final class QalculatorModule_ProvidesQalculatorRestApiFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
