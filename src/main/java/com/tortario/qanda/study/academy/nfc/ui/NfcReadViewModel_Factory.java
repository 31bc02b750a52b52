/*
 * A stateless Provider whose get builds a new NfcReadViewModel on every call, so no two callers
 * share an instance.
 */
package com.tortario.qanda.study.academy.nfc.ui;

import inject.Provider;

public final class NfcReadViewModel_Factory implements Provider {
  @Override
  public final Object get() {
    return new NfcReadViewModel();
  }

  public static final class InstanceHolder {
    static {
      new NfcReadViewModel_Factory();
    }
  }
}
