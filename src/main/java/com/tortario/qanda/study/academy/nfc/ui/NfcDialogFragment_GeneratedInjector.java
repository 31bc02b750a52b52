/*
 * Declares the no-argument injection call that Hilt_NfcDialogFragment makes once, on its first
 * attach.
 */
package com.tortario.qanda.study.academy.nfc.ui;

public interface NfcDialogFragment_GeneratedInjector {
  void injectNfcDialogFragment();
}
