/*
 * Declares inject(ShopCouponListActivity), which the activity's context-available listener calls
 * once.
 */
package com.tortario.qanda.shop.gifticon.ui;

public interface ShopCouponListActivity_GeneratedInjector {
  void inject(ShopCouponListActivity shopCouponListActivity);
}
