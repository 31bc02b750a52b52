/*
 * Implements a_2; calling get() always throws a NullPointerException here.
 */
package com.tortario.timer.domain.usecase.study_group;

import gq.a_2;

public final class LiveStudyGroupListUseCase_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
