/*
 * A gq.a_2 implementation whose get ends by throwing a NullPointerException, so no object is
 * returned.
 */
package com.tortario.qanda.data.account;

public final class AuthTokenManager_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
