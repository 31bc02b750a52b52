/*
 * DaggerProvider implementation for the coin shop view model, with get() as its only member.
 */
package com.tortario.qanda.shop.ui;

import providers.DaggerProvider;

public final class CoinShopViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
