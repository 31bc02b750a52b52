package com.tortario.premium.web;

import javax.inject.Provider;

/**
 * Returns the pairing view model's fully qualified class name as a String; its holder class has no
 * members.
 */
public final class QandaPairingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public final String get() {
    return "com.tortario.premium.web.QandaPairingViewModel";
  }

  public static final class InstanceHolder {
  }
}
