/*
 * Declares injectEmailLoginActivity, which Hilt_EmailLoginActivity calls once with itself cast to
 * EmailLoginActivity.
 */
package com.tortario.login.ui;

public interface EmailLoginActivity_GeneratedInjector {
  void injectEmailLoginActivity(EmailLoginActivity emailLoginActivity);
}
