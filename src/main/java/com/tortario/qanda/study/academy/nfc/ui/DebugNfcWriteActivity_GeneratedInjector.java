/*
 * Declares the no-argument injection call that Hilt_DebugNfcWriteActivity's context listener makes
 * once.
 */
package com.tortario.qanda.study.academy.nfc.ui;

public interface DebugNfcWriteActivity_GeneratedInjector {
  void injectDebugNfcWriteActivity();
}
