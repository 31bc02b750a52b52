/*
 * Implements a_2 through one get() method that takes no arguments and returns Object.
 */
package com.tortario.timer.domain.usecase.study_record;

import gq.a_2;

public final class GetStudyRecordUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    throw null;
  }
}
