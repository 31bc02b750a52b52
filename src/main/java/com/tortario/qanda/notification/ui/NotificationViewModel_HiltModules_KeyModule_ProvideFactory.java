/*
 * Supplies the fully qualified NotificationViewModel class name as a string, returning the same
 * constant from every get() call.
 */
package com.tortario.qanda.notification.ui;

public final class NotificationViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.notification.ui.NotificationViewModel";
    }

    public static final class InstanceHolder {
        static {
            new NotificationViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
