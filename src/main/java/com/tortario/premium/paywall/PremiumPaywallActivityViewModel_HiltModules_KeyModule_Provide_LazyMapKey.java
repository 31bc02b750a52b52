/*
 * Carries a single constant int field, value, equal to zero, without behavior.
 */
package com.tortario.premium.paywall;

public final class PremiumPaywallActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int value = 0;
}
