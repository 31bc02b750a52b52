/*
 * Declares injectEmailLoginFragment, which Hilt_EmailLoginFragment's attach hooks call once with
 * the fragment itself.
 */
package com.tortario.login.ui;

public interface EmailLoginFragment_GeneratedInjector {
  void injectEmailLoginFragment(EmailLoginFragment emailLoginFragment);
}
