/*
 * Groups two empty nested classes, BindsModule and KeyModule, with no members.
 */
package com.tortario.qanda.academy.nfc.ui;

public final class NfcAttendanceViewModel_HiltModules {

    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
