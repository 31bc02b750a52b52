/*
 * Its only method, get(), throws NullPointerException on every call.
 */
package com.tortario.timer.data.repository;

import gq.a_2;

public final class TimerRepositoryImp_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
