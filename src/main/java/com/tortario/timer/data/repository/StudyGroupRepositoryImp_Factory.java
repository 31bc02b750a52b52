/*
 * Every call to get() throws NullPointerException, so no object is returned.
 */
package com.tortario.timer.data.repository;

import gq.a_2;

public final class StudyGroupRepositoryImp_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
