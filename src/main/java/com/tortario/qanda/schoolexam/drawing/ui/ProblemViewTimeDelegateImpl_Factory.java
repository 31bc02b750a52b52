/*
 * Provider that returns a new ProblemViewTimeDelegateImpl on each get call; InstanceHolder only
 * creates a factory in its static initializer.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import javax.inject.Provider;

public final class ProblemViewTimeDelegateImpl_Factory implements Provider {
  @Override
  public Object get() {
    return new ProblemViewTimeDelegateImpl();
  }

  public static final class InstanceHolder {
    static {
      new ProblemViewTimeDelegateImpl_Factory();
    }
  }
}
