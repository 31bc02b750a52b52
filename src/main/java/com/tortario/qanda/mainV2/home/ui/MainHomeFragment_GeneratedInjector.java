/*
 * Declares one method that receives a MainHomeFragment to inject into.
 */
package com.tortario.qanda.mainV2.home.ui;

public interface MainHomeFragment_GeneratedInjector {
    void injectMainHomeFragment(MainHomeFragment mainHomeFragment);
}
