/*
 * Implements gq.a_2 with a get() that never returns a value, throwing a NullPointerException on
 * every call.
 */
package com.tortario.premium.web;

public final class PairingViewModel_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
