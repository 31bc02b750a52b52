/*
 * Declares one method that takes a LoginActivity and returns nothing.
 */
package com.tortario.login.ui;

public interface LoginActivity_GeneratedInjector {
    void injectLoginActivity(LoginActivity unsafeCastMvp);
}
