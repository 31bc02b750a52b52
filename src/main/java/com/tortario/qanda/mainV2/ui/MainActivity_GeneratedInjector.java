/*
 * Hilt_MainActivity$1 casts q0()'s result to this and calls injectActivity once.
 */
package com.tortario.qanda.mainV2.ui;

public interface MainActivity_GeneratedInjector {
    void injectActivity(MainActivity mainActivity);
}
