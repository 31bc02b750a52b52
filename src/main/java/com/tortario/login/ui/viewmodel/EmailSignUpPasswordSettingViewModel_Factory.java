/*
 * DaggerProvider implementation; each get call throws NullPointerException from throw null.
 */
package com.tortario.login.ui.viewmodel;

import providers.DaggerProvider;

public final class EmailSignUpPasswordSettingViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
