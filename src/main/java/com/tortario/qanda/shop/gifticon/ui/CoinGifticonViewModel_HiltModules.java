/*
 * Holds two empty nested classes: an abstract BindsModule and a KeyModule.
 */
package com.tortario.qanda.shop.gifticon.ui;

public final class CoinGifticonViewModel_HiltModules {

  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
