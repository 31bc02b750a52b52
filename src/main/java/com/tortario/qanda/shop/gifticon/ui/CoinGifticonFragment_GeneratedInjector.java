/*
 * Declares one inject() with no parameters, which Hilt_CoinGifticonFragment calls on its first
 * attach.
 */
package com.tortario.qanda.shop.gifticon.ui;

public interface CoinGifticonFragment_GeneratedInjector {
  void inject();
}
