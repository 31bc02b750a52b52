/*
 * Holds only a public static final int named value, set to zero.
 */
package com.tortario.premium.content.player;

public final class PremiumContentPlayerActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
