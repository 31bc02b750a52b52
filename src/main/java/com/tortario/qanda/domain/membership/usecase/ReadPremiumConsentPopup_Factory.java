/*
 * Dagger Factory implementation whose get never produces an object for its caller.
 */
package com.tortario.qanda.domain.membership.usecase;

import dagger.internal.Factory;

public final class ReadPremiumConsentPopup_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException
    throw null;
  }
}
