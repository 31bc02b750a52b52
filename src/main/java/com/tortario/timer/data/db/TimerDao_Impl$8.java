/*
 * A Callable whose call method never returns a value and always throws.
 */
package com.tortario.timer.data.db;

import java.util.concurrent.Callable;

class TimerDao_Impl$8 implements Callable {
  @Override
  public final Object call() throws Exception {
    throw null;
  }
}
