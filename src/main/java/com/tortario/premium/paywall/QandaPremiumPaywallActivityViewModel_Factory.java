/*
 * A Provider of the paywall activity view model type, usable wherever one is expected.
 */
package com.tortario.premium.paywall;

import javax.inject.Provider;

public final class QandaPremiumPaywallActivityViewModel_Factory implements Provider<QandaPremiumPaywallActivityViewModel> {
  @Override
  public final QandaPremiumPaywallActivityViewModel get() {
    throw null;
  }
}
