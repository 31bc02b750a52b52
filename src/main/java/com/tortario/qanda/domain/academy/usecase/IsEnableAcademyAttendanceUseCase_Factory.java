package com.tortario.qanda.domain.academy.usecase;

import gq.a_2;

public final class IsEnableAcademyAttendanceUseCase_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
