/*
 * Provider whose get() returns the fully qualified class name string of the purchase completed
 * view model, the same constant on every call.
 */
package com.tortario.premium.completed;

import provider.DaggerProvider;

public final class PremiumPurchaseCompletedViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.premium.completed.PremiumPurchaseCompletedViewModel";
  }

  public static final class InstanceHolder {
    static {
      new PremiumPurchaseCompletedViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
