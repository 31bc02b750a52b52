/*
 * get() returns the fully qualified name of CoinGifticonViewModel as a string, and
 * InstanceHolder's static block creates one instance without storing it.
 */
package com.tortario.qanda.shop.gifticon.ui;

import providers.DaggerProvider;

public final class CoinGifticonViewModel_HiltModules_KeyModule_ProvideFactory implements
    DaggerProvider {

  @Override
  public final Object get() {
    return "com.tortario.qanda.shop.gifticon.ui.CoinGifticonViewModel";
  }

  public static final class InstanceHolder {
    static {
      new CoinGifticonViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
