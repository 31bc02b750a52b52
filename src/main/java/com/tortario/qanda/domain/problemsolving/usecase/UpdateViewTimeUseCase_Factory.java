package com.tortario.qanda.domain.problemsolving.usecase;

import yo.a_2;

public final class UpdateViewTimeUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    throw null;
  }

}
