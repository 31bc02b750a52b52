/*
 * DaggerProvider whose get throws NullPointerException on every call, via throw null.
 */
package com.tortario.login.ui;

import providers.DaggerProvider;

public final class LoginInitializer_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
