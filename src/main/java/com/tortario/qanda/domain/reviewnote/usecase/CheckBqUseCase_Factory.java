package com.tortario.qanda.domain.reviewNote.usecase;

import yo.a_2;

public final class CheckBqUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    return new CheckBqUseCase();
  }

  public static final class InstanceHolder {
    static {
      new CheckBqUseCase_Factory();
    }
  }
}
