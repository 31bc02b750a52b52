/*
 * Holds two empty nested module classes, KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.notification.ui;

public final class NotificationViewModel_HiltModules {
    public static final class KeyModule {}

    public abstract static class BindsModule {}
}
