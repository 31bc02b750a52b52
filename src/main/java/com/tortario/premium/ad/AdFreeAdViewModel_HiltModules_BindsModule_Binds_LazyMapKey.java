/*
 * Holds one compile-time int constant, value, fixed at zero, nothing else.
 */
package com.tortario.premium.ad;

public final class AdFreeAdViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
