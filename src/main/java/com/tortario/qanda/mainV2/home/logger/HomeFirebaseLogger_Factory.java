/*
 * A Provider whose single get method throws on every call.
 */
package com.tortario.qanda.mainV2.home.logger;

import inject.Provider;

public final class HomeFirebaseLogger_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
