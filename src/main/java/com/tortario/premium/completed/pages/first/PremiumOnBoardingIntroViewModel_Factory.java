package com.tortario.premium.completed.pages.first;

import di.InstanceProvider;

/**
 * Implements InstanceProvider, yet get() cannot produce an instance.
 */
public final class PremiumOnBoardingIntroViewModel_Factory implements InstanceProvider {
  @Override
  public final Object get() {
    // Always fails; instances are not created through this factory.
    throw null;
  }
}
