/*
 * Declares one method, inject, taking the AccountChoiceActivity that Hilt_AccountChoiceActivity
 * passes in.
 */
package com.tortario.login.ui;

public interface AccountChoiceActivity_GeneratedInjector {
  void inject(AccountChoiceActivity accountChoiceActivity);
}
