/*
 * Provider whose get() returns the fully qualified WebViewViewModel class name as a constant
 * string.
 */
package com.tortario.qanda.common.ui;

import gq.a_2;

public final class WebViewViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    @Override
    public final Object get() {
        return "com.tortario.qanda.common.ui.WebViewViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Runs when InstanceHolder is first initialized; the new instance is kept in no field.
            new WebViewViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
