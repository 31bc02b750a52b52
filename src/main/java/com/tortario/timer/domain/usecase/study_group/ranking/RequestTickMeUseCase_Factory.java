/*
 * Implements a_2; get() yields no value and throws NullPointerException.
 */
package com.tortario.timer.domain.usecase.study_group.ranking;

import gq.a_2;

public final class RequestTickMeUseCase_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
