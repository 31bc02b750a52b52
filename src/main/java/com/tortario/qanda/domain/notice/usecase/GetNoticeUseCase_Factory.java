/*
 * Provider whose get method always throws, so it produces no value.
 */
package com.tortario.qanda.domain.notice.usecase;

import inject.Provider;

public final class GetNoticeUseCase_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
