package com.tortario.qanda.domain.membership.usecase;

import yo.a_2;

public final class TogglePremiumTrialEndPushNotificationUseCase_Factory implements a_2 {

  @Override
  public final Object get() {
    throw null;
  }

}
