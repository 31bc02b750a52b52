/*
 * The single inject entry point that the component is cast to for the paywall activity.
 */
package com.tortario.premium.paywall;

public interface QandaPremiumPaywallActivity_GeneratedInjector {
  void inject(QandaPremiumPaywallActivity qandaPremiumPaywallActivity);
}
