/*
 * Declares injectEmailSignUpCheckFragment, a no-argument method that Hilt_EmailSignUpCheckFragment
 * calls once on attach.
 */
package com.tortario.login.ui;

public interface EmailSignUpCheckFragment_GeneratedInjector {
    void injectEmailSignUpCheckFragment();
}
