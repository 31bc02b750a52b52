package com.tortario.premium.paywall;

/**
 * Groups an empty final KeyModule and an empty abstract BindsModule.
 */
public final class QandaPremiumPaywallActivityViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
