/*
 * Declares the single no-argument injection hook for NfcActivity.
 */
package com.tortario.qanda.academy.nfc.ui;

public interface NfcActivity_GeneratedInjector {
    void injectNfcActivity();
}
