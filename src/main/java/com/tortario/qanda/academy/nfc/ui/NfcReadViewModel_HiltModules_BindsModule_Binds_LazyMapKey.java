/*
 * Holds one compile-time int constant, value, fixed at zero, nothing else.
 */
package com.tortario.qanda.academy.nfc.ui;

public final class NfcReadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int value = 0;
}
