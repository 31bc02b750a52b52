/*
 * Holds one compile-time int constant, value, fixed at zero, nothing else.
 */
package com.tortario.premium.web;

public final class PremiumStatusActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
