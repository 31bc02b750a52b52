package com.tortario.menu;

import gq.a_2;

/**
 * Holds no state, and get never returns a view model.
 */
public final class MenuViewModel_Factory implements a_2 {
  // Always throws a NullPointerException.
  @Override
  public final Object get() {
    throw null;
  }
}
