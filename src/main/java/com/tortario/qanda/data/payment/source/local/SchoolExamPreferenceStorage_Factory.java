/*
 * Provider class exposing one no-argument get method through interface a_2.
 */
package com.tortario.qanda.data.payment.source.local;

import gq.a_2;

public final class SchoolExamPreferenceStorage_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
