/*
 * Implements gq.a_2; its get override throws a NullPointerException rather than producing an
 * instance.
 */
package com.tortario.qanda.data.account.source.local;

import gq.a_2;

public final class MeEnvironmentPreferences_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
