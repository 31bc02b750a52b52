/*
 * DaggerProvider whose get throws NullPointerException on every call, via throw null.
 */
package com.tortario.login.ui.viewmodel;

import providers.DaggerProvider;

public final class LoginViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
