/*
 * Declares the method that Hilt_EmailVerificationFragment calls once on attach, passing itself.
 */
package com.tortario.login.ui;

public interface EmailVerificationFragment_GeneratedInjector {
  void injectEmailVerificationFragment(EmailVerificationFragment emailVerificationFragment);
}
