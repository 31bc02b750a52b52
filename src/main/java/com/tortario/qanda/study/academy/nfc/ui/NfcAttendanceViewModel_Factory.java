/*
 * A Provider implementation with a single get override and no state.
 */
package com.tortario.qanda.study.academy.nfc.ui;

import inject.Provider;

public final class NfcAttendanceViewModel_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
