/*
 * Declares inject(ShopCouponDetailActivity), which the activity's context-available listener calls
 * once.
 */
package com.tortario.qanda.shop.gifticon.ui;

public interface ShopCouponDetailActivity_GeneratedInjector {
  void inject(ShopCouponDetailActivity shopCouponDetailActivity);
}
