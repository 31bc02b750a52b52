/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.tortario.premium.promotion;

public final class PremiumPromotionActivity_MembersInjector {
  
}
