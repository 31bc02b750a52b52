/*
 * Holds only two empty nested classes, KeyModule and abstract BindsModule.
 */
package com.tortario.premium.paywall;

public final class AdFreeMembershipViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
