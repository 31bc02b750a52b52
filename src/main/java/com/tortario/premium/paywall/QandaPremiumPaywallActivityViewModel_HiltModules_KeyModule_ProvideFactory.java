package com.tortario.premium.paywall;

import javax.inject.Provider;

/**
 * Provides, as a String, the fully qualified class name of the paywall activity view model; its
 * nested holder class is empty.
 */
public final class QandaPremiumPaywallActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public final String get() {
    return "com.tortario.premium.paywall.QandaPremiumPaywallActivityViewModel";
  }

  public static final class InstanceHolder {
  }
}
