/*
 * Provider whose get() always returns the attendance view model's fully qualified class name;
 * InstanceHolder builds one instance when initialized.
 */
package com.tortario.qanda.academy.nfc.ui;

public final class NfcAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {

    public static final class InstanceHolder {
        static {
            new NfcAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.academy.nfc.ui.NfcAttendanceViewModel";
    }
}
