/*
 * Declares the single injection call that the Hilt base class makes after attach.
 */
package com.tortario.premium;

public interface QandaPremiumPurchasePlanDialogFragment_GeneratedInjector {
  void injectMembers(QandaPremiumPurchasePlanDialogFragment unsafeCastFragment);
}
