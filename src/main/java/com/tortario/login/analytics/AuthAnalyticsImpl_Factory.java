/*
 * Factory type implementing a_2, whose single method is get.
 */
package com.tortario.login.analytics;

import gq.a_2;

public final class AuthAnalyticsImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
