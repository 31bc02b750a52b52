/*
 * Implements a_2 with a get() that always throws NullPointerException.
 */
package com.tortario.qanda.data.teachercontent.repository;

import gq.a_2;

public final class TeacherContentPagingSource_Factory implements a_2 {

  @Override
  public final Object get() {
    throw null;
  }
}
