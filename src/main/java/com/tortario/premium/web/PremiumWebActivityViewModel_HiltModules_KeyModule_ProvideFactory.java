/*
 * Implements gq.a_2 with a get() that always returns the fully qualified name of
 * PremiumWebActivityViewModel as a string; loading InstanceHolder constructs one instance and
 * discards it.
 */
package com.tortario.premium.web;

public final class PremiumWebActivityViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.premium.web.PremiumWebActivityViewModel";
  }

  public static final class InstanceHolder {
    static {
      new PremiumWebActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
