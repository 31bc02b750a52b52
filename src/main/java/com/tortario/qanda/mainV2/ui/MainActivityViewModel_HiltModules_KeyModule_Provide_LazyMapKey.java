/*
 * Declares nothing but KEY, a public static final int equal to zero.
 */
package com.tortario.qanda.mainV2.ui;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int KEY = 0;
}
