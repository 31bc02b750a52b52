/*
 * Implements gq.a_2 with a get override that throws a NullPointerException rather than returning.
 */
package com.tortario.qanda.data.community.repository;

import gq.a_2;

public final class CommunityReportRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
