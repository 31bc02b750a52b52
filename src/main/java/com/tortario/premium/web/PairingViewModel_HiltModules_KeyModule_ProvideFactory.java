/*
 * Implements gq.a_2 with a get() that always returns the fully qualified name of PairingViewModel
 * as a string; loading InstanceHolder constructs one instance and discards it.
 */
package com.tortario.premium.web;

public final class PairingViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.premium.web.PairingViewModel";
  }

  public static final class InstanceHolder {
    static {
      new PairingViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
