package com.tortario.qanda.domain.reviewNote.usecase;

import yo.a_2;

public final class GetCardCreateViewItemUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    return new GetCardCreateViewItemUseCase();
  }

  public static final class InstanceHolder {
    static {
      new GetCardCreateViewItemUseCase_Factory();
    }
  }
}
