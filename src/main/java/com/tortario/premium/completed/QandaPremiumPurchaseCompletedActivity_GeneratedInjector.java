/*
 * Declares the single injection call that the context-available listener makes for the activity.
 */
package com.tortario.premium.completed;

public interface QandaPremiumPurchaseCompletedActivity_GeneratedInjector {
  void injectMembers(QandaPremiumPurchaseCompletedActivity unsafeCastActivity);
}
