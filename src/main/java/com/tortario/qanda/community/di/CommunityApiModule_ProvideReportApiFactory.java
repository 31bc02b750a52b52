/*
 * Implements a_2 with a get method that never returns a value.
 */
package com.tortario.qanda.community.di;

import gq.a_2;

public final class CommunityApiModule_ProvideReportApiFactory implements a_2 {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
