package com.tortario.qanda.domain.academy.usecase;

import yo.a_2;

public final class FetchAssignmentProblemsUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    throw null;
  }

}
