/*
 * Returns one fixed string, the qualified name of PremiumOnBoardingIntroViewModel, from every get
 * call. The class keeps no state, so every instance returns that same string.
 */
package com.tortario.premium.completed.pages.first;

import di.InstanceProvider;

public final class PremiumOnBoardingIntroViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceProvider {
  @Override
  public final Object get() {
    return "com.tortario.premium.completed.pages.first.PremiumOnBoardingIntroViewModel";
  }

  public static final class InstanceHolder {
    // Creates the shared instance when the holder is loaded.
    static {
      new PremiumOnBoardingIntroViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
