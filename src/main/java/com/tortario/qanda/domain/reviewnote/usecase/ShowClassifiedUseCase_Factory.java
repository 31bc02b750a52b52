package com.tortario.qanda.domain.reviewNote.usecase;

import yo.a_2;

public final class ShowClassifiedUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    throw null;
  }

}
