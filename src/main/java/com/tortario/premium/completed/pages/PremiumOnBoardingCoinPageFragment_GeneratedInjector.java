/*
 * Declares the one method Hilt_PremiumOnBoardingCoinPageFragment calls to inject the page
 * fragment.
 */
package com.tortario.premium.completed.pages;

public interface PremiumOnBoardingCoinPageFragment_GeneratedInjector {
  void injectPremiumOnBoardingCoinPageFragment(
      PremiumOnBoardingCoinPageFragment premiumOnBoardingCoinPageFragment);
}
