/*
 * Holds two empty nested module classes, KeyModule and BindsModule, for the coin shop view model.
 */
package com.tortario.qanda.shop.ui;

public final class CoinShopViewModel_HiltModules {
  public static final class KeyModule {}

  public abstract static class BindsModule {}
}
