package com.tortario.qanda.domain.reviewNote.usecase;

import yo.a_2;

public final class CheckCqUseCase_Factory implements a_2 {
  @Override
  public final Object get() {
    return new CheckCqUseCase();
  }

  public static final class InstanceHolder {
    static {
      new CheckCqUseCase_Factory();
    }
  }
}
