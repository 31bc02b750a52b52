/*
 * get() always returns the fully qualified class name of PremiumPaywallActivityViewModel as a
 * constant string.
 */
package com.tortario.premium.paywall;

public final class PremiumPaywallActivityViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.premium.paywall.PremiumPaywallActivityViewModel";
  }

  public static final class InstanceHolder {
    static {
      new PremiumPaywallActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
