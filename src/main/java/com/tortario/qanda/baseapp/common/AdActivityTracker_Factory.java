/*
 * get() builds a new AdActivityTracker on each call; the nested InstanceHolder class is empty.
 */
package com.tortario.qanda.baseapp.common;

import pl.a_2;

public final class AdActivityTracker_Factory implements a_2 {
  @Override
  public final Object get() {
    return new AdActivityTracker();
  }

  public static final class InstanceHolder {
  }
}
