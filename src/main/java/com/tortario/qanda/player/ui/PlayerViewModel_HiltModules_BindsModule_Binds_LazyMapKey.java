/*
 * Holds one constant only: KEY, a public static final int of zero.
 */
package com.tortario.qanda.player.ui;

public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int KEY = 0;
}
