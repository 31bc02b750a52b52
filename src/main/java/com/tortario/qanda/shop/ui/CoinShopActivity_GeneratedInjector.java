/*
 * Interface the activity component is cast to when injecting the coin shop activity.
 */
package com.tortario.qanda.shop.ui;

public interface CoinShopActivity_GeneratedInjector {
  void inject(CoinShopActivity coinShopActivity);
}
