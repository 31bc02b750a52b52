/*
 * A final Provider implementation with one member, the get() override.
 */
package com.tortario.qanda.data.qna.repository;

import pl.Provider;

public final class QnaQuestionOptionRepositoryImpl_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
