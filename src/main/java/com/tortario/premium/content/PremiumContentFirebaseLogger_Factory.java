/*
 * Declares a provider-shaped class that implements a_2 through its get() method.
 */
package com.tortario.premium.content;

import gq.a_2;

public final class PremiumContentFirebaseLogger_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
