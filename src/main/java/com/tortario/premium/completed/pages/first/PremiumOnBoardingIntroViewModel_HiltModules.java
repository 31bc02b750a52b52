/*
 * Holds two empty nested classes, KeyModule and BindsModule, without members.
 */
package com.tortario.premium.completed.pages.first;

public final class PremiumOnBoardingIntroViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
