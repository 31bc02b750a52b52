/*
 * Holds a single public static final int constant, KEY, set to zero.
 */
package com.tortario.qanda.mainV2.ui;

public final class MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int KEY = 0;
}
