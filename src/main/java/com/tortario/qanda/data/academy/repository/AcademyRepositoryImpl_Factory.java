/*
 * Implements gq.a_2 with a get method that throws a NullPointerException and never returns.
 */
package com.tortario.qanda.data.academy.repository;

import gq.a_2;

public final class AcademyRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
