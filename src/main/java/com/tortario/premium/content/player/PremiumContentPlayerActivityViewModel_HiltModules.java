/*
 * Holds two empty nested module classes, one abstract and one final.
 */
package com.tortario.premium.content.player;

public final class PremiumContentPlayerActivityViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
