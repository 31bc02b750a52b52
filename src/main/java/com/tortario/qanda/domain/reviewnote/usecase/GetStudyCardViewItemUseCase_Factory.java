package com.tortario.qanda.domain.reviewNote.usecase;

import yo.a_2;

public final class GetStudyCardViewItemUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    return new GetStudyCardViewItemUseCase();
  }

  public static final class InstanceHolder {
    static {
      new GetStudyCardViewItemUseCase_Factory();
    }
  }
}
