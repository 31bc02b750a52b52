/*
 * Provider whose get() returns the fully qualified name string of the ad-free ad view model class,
 * the same constant every call.
 */
package com.tortario.premium.ad;

import provider.DaggerProvider;

public final class AdFreeAdViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.premium.ad.AdFreeAdViewModel";
  }

  public static final class InstanceHolder {
    static {
      new AdFreeAdViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
