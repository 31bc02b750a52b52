/*
 * Exposes one public static final int, which Java inlines into every class that reads it.
 */
package com.tortario.qanda.common.ui;

public final class WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int mapKeyValue = 0;
}
