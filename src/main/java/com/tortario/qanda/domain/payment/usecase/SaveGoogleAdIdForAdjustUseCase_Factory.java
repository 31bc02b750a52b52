package com.tortario.qanda.domain.payment.usecase;

import yo.a_2;

public final class SaveGoogleAdIdForAdjustUseCase_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }

}
