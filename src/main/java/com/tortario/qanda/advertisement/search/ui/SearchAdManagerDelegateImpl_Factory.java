/*
 * Implements a_2 for the search ad manager delegate, with get() throwing NullPointerException on
 * each call.
 */
package com.tortario.qanda.advertisement.search.ui;

import gq.a_2;

public final class SearchAdManagerDelegateImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw new NullPointerException();
  }
}
