/*
 * A gq.a_2 implementation whose get throws a NullPointerException and produces no object.
 */
package com.tortario.qanda.data.advertisement.recentsearch.repository;

import gq.a_2;

public final class RecentSearchRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
