/*
 * This provider's get() returns the player view model's fully qualified class name as a string
 * key.
 */
package com.tortario.premium.content.player;

import gq.a_2;

public final class PremiumContentPlayerActivityViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.premium.content.player.PremiumContentPlayerActivityViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Loading InstanceHolder builds one instance of the factory and keeps no reference to it.
      new PremiumContentPlayerActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
