/*
 * Provider whose get() always returns the help view model's fully qualified class name. Its
 * holder's static initializer builds one instance and discards it.
 */
package com.tortario.setting.help;

import inject.DaggerProvider;

public final class HelpViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.setting.help.HelpViewModel";
  }

  public static final class InstanceHolder {
    static {
      new HelpViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
