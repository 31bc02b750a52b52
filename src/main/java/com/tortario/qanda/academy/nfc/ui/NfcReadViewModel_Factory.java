/*
 * Provider whose get() builds a fresh NfcReadViewModel with no arguments on every call, sharing
 * nothing.
 */
package com.tortario.qanda.academy.nfc.ui;

public final class NfcReadViewModel_Factory implements gq.a_2 {

    public static final class InstanceHolder {
        static {
            new NfcReadViewModel_Factory();
        }
    }

    @Override
    public final Object get() {
        return new NfcReadViewModel();
    }
}
