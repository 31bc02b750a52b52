/*
 * Holds two empty nested classes: an abstract BindsModule and a final KeyModule.
 */
package com.tortario.qanda.study.academy.nfc.ui;

public final class NfcAttendanceViewModel_HiltModules {

  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
