/*
 * Declares the no-argument injection call that Hilt_NfcActivity's context listener makes once.
 */
package com.tortario.qanda.study.academy.nfc.ui;

public interface NfcActivity_GeneratedInjector {
  void injectNfcActivity();
}
