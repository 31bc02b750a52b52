/*
 * Declares the one call that Hilt_ScannerActivity's context listener makes after casting q0's
 * result to this type.
 */
package com.tortario.scanner.ui.activity;

public interface ScannerActivity_GeneratedInjector {
    void injectScannerActivity(ScannerActivity scannerActivity);
}
