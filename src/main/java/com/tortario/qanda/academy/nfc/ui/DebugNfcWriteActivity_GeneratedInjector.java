/*
 * Declares the single no-argument injection hook for the debug write activity.
 */
package com.tortario.qanda.academy.nfc.ui;

public interface DebugNfcWriteActivity_GeneratedInjector {
    void injectDebugNfcWriteActivity();
}
