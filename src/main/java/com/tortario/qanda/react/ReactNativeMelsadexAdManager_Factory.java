/*
 * Supplies a fresh ReactNativeMelsadexAdManager on every get() call, never a cached one.
 */
package com.tortario.qanda.react;

public final class ReactNativeMelsadexAdManager_Factory implements bn.c_2 {
  @Override
  public final Object get() {
    return new ReactNativeMelsadexAdManager();
  }

  public static final class InstanceHolder {
  }
}
