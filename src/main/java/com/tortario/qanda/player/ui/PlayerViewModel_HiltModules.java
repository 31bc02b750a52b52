/*
 * Holds two empty nested module classes, KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.player.ui;

public final class PlayerViewModel_HiltModules {
    public static final class KeyModule {}

    public abstract static class BindsModule {}
}
