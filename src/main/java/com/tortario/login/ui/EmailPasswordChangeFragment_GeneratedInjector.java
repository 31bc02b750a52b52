/*
 * Declares injectEmailPasswordChangeFragment, a no-argument method that the fragment's attach
 * hooks call once.
 */
package com.tortario.login.ui;

public interface EmailPasswordChangeFragment_GeneratedInjector {
    void injectEmailPasswordChangeFragment();
}
