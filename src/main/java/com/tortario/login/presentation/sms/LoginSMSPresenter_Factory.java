package com.tortario.login.presentation.sms;

/**
 * No call to get() can yield a presenter, because it always throws.
 */
public final class LoginSMSPresenter_Factory implements pl.a_2 {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
