/*
 * A stateless Provider whose get returns NfcAttendanceViewModel's fully qualified class name as a
 * String, the same value on every call.
 */
package com.tortario.qanda.study.academy.nfc.ui;

import inject.Provider;

public final class NfcAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.study.academy.nfc.ui.NfcAttendanceViewModel";
  }

  public static final class InstanceHolder {
    static {
      new NfcAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
