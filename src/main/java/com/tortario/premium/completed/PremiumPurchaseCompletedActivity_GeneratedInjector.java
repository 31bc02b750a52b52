/*
 * Single-method interface the activity's generated component is cast to.
 */
package com.tortario.premium.completed;

public interface PremiumPurchaseCompletedActivity_GeneratedInjector {
  void inject(PremiumPurchaseCompletedActivity premiumPurchaseCompletedActivity);
}
