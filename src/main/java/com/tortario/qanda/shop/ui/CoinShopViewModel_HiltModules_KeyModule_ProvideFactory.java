/*
 * DaggerProvider whose get() returns the coin shop view model's fully qualified class name, the
 * same String on every call.
 */
package com.tortario.qanda.shop.ui;

import providers.DaggerProvider;

public final class CoinShopViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.shop.ui.CoinShopViewModel";
  }

  public static final class InstanceHolder {
    static {
      new CoinShopViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
