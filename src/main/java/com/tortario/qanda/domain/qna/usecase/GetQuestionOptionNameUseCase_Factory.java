/*
 * Implements the Provider interface; calling get throws instead of returning.
 */
package com.tortario.qanda.domain.qna.usecase;

import inject.Provider;

public final class GetQuestionOptionNameUseCase_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
