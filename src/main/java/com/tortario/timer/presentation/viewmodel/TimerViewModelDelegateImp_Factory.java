/*
 * Implements a_2, but get() throws a NullPointerException instead of returning an instance.
 */
package com.tortario.timer.presentation.viewmodel;

import gq.a_2;

public final class TimerViewModelDelegateImp_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
