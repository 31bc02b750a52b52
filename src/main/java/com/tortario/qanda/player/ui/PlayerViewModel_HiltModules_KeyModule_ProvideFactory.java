/*
 * Supplies the fully qualified PlayerViewModel class name as a string, returning the same constant
 * from every get() call.
 */
package com.tortario.qanda.player.ui;

public final class PlayerViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {

    @Override
    public final Object get() {
        return "com.tortario.qanda.player.ui.PlayerViewModel";
    }

    public static final class InstanceHolder {
        static {
            new PlayerViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
