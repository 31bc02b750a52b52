/*
 * get() builds a new PremiumPaywallUserSnapHelper on each call, so callers never share one
 * instance.
 */
package com.tortario.premium.paywall;

public final class PremiumPaywallUserSnapHelper_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    return new PremiumPaywallUserSnapHelper();
  }

  public static final class InstanceHolder {
    static {
      new PremiumPaywallUserSnapHelper_Factory();
    }
  }
}
