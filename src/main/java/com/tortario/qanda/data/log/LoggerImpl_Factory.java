/*
 * Each get call builds a fresh LoggerImpl rather than sharing one. Loading the nested holder class
 * runs its static block, which constructs one factory.
 */
package com.tortario.qanda.data.log;

import gq.a_2;

public final class LoggerImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    return new LoggerImpl();
  }

  public static final class InstanceHolder {
    static {
      new LoggerImpl_Factory();
    }
  }
}
