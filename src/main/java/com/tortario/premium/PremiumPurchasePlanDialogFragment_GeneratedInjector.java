/*
 * Declares the inject call that both onAttach overloads in the Hilt base fragment make.
 */
package com.tortario.premium;

public interface PremiumPurchasePlanDialogFragment_GeneratedInjector {
  public abstract void inject(PremiumPurchasePlanDialogFragment dialog);
}
