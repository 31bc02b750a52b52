/*
 * Implements a_2, but get() throws a NullPointerException instead of returning an instance.
 */
package com.tortario.timer.service;

import gq.a_2;

public final class TimerAppLifecycleObserver_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
