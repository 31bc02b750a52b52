/*
 * get() always returns the fully qualified class name of AdFreeMembershipViewModel as a constant
 * string.
 */
package com.tortario.premium.paywall;

public final class AdFreeMembershipViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.premium.paywall.AdFreeMembershipViewModel";
  }

  public static final class InstanceHolder {
    static {
      new AdFreeMembershipViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
