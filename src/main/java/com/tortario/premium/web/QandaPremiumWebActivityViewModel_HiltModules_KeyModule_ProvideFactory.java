package com.tortario.premium.web;

import javax.inject.Provider;

/**
 * Supplies the premium web activity view model's fully qualified class name as a String; the
 * nested holder is empty.
 */
public final class QandaPremiumWebActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public final String get() {
    return "com.tortario.premium.web.QandaPremiumWebActivityViewModel";
  }

  public static final class InstanceHolder {
  }
}
