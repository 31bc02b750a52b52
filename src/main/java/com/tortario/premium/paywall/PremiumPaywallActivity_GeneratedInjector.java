/*
 * Hilt_PremiumPaywallActivity.inject casts q0()'s result to this and calls injectMembers.
 */
package com.tortario.premium.paywall;

public interface PremiumPaywallActivity_GeneratedInjector {
  void injectMembers(PremiumPaywallActivity premiumPaywallActivity);
}
