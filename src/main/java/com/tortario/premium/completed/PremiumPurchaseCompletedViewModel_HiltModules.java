/*
 * Holder class grouping two empty nested module types with no members.
 */
package com.tortario.premium.completed;

public final class PremiumPurchaseCompletedViewModel_HiltModules {
  public abstract static class BindsModule {}

  public static final class KeyModule {}
}
