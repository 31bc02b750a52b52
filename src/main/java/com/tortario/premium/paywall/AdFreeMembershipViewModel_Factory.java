/*
 * Declares no fields; get() is the only member it overrides.
 */
package com.tortario.premium.paywall;

public final class AdFreeMembershipViewModel_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
