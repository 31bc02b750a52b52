/*
 * Provider whose get() always returns the read view model's fully qualified class name as a fixed
 * string.
 */
package com.tortario.qanda.academy.nfc.ui;

public final class NfcReadViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {

    public static final class InstanceHolder {
        static {
            new NfcReadViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.academy.nfc.ui.NfcReadViewModel";
    }
}
