/*
 * Declares the one method Hilt_PremiumOnBoardingCoinInfoDialogFragment calls to inject that dialog
 * fragment.
 */
package com.tortario.premium.completed.pages;

public interface PremiumOnBoardingCoinInfoDialogFragment_GeneratedInjector {
  void injectPremiumOnBoardingCoinInfoDialogFragment(
      PremiumOnBoardingCoinInfoDialogFragment premiumOnBoardingCoinInfoDialogFragment);
}
