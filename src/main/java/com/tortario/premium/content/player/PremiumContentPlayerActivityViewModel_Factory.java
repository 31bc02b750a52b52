/*
 * Implements a_2 through a single get() method.
 */
package com.tortario.premium.content.player;

import gq.a_2;

public final class PremiumContentPlayerActivityViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
