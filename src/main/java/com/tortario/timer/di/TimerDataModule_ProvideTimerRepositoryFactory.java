/*
 * Implements a_2; its get() never yields an object, throwing NullPointerException.
 */
package com.tortario.timer.di;

import gq.a_2;

public final class TimerDataModule_ProvideTimerRepositoryFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
