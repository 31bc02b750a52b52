/*
 * Declares a final factory implementing the a_2 interface through get().
 */
package com.tortario.terms;

import gq.a_2;

public final class TermsViewModel_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
