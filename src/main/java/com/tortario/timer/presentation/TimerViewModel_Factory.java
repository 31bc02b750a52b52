/*
 * Implements a_2 through one get() method that takes no arguments and returns Object.
 */
package com.tortario.timer.presentation;

import gq.a_2;

public final class TimerViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }

}
