/*
 * Returns DEFAULT, the fully qualified AccountChoiceViewModel class name, from every get call;
 * InstanceHolder's static block creates one instance and keeps no reference.
 */
package com.tortario.login.ui.viewmodel;

import providers.DaggerProvider;

public final class AccountChoiceViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  public static final String DEFAULT = "com.tortario.login.ui.viewmodel.AccountChoiceViewModel";

  @Override
  public final Object get() {
    return DEFAULT;
  }

  public static final class InstanceHolder {
    static {
      new AccountChoiceViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
