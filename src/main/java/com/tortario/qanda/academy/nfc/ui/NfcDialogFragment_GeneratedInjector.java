/*
 * Declares the single no-argument injection hook for the dialog fragment.
 */
package com.tortario.qanda.academy.nfc.ui;

public interface NfcDialogFragment_GeneratedInjector {
    void injectNfcDialogFragment();
}
