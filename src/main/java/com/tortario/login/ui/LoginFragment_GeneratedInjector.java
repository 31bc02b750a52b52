/*
 * Hilt_LoginFragment casts its component to this and calls it on attach.
 */
package com.tortario.login.ui;

public interface LoginFragment_GeneratedInjector {
    void injectLoginFragment(LoginFragment unsafeCastMvp);
}
