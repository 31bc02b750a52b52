/*
 * Returns DEFAULT, the fully qualified EmailVerificationViewModel class name, from every get call;
 * InstanceHolder's static block builds one instance and then drops it.
 */
package com.tortario.login.ui.viewmodel;

import providers.DaggerProvider;

public final class EmailVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  public static final String DEFAULT = "com.tortario.login.ui.viewmodel.EmailVerificationViewModel";

  @Override
  public final Object get() {
    return DEFAULT;
  }

  public static final class InstanceHolder {
    static {
      new EmailVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
