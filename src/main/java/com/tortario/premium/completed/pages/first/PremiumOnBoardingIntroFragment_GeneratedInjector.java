/*
 * Declares one no-argument injection method called by Hilt_PremiumOnBoardingIntroFragment.
 */
package com.tortario.premium.completed.pages.first;

public interface PremiumOnBoardingIntroFragment_GeneratedInjector {
  void injectPremiumOnBoardingIntroFragment();
}
