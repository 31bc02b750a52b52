/*
 * Declares the single injection call that the Hilt base class makes after attach.
 */
package com.tortario.premium.completed.pages;

public interface QandaPremiumOnBoardingCoinPageFragment_GeneratedInjector {
  void injectMembers(QandaPremiumOnBoardingCoinPageFragment unsafeCastFragment);
}
