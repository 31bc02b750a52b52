/*
 * Defines nothing but a constant int value of zero, usable at compile time.
 */
package com.tortario.premium.web;

public final class PairingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
