/*
 * Declares a final factory implementing the a_2 interface through get().
 */
package com.tortario.splash.module;

import gq.a_2;

public final class SplashNetworkModule_ProvideLoadDataRepositoryFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
