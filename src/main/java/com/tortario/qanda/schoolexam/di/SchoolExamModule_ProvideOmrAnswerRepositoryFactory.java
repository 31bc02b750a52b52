package com.tortario.qanda.schoolexam.di;

import javax.inject.Provider;

public final class SchoolExamModule_ProvideOmrAnswerRepositoryFactory implements Provider<Object> {
  @Override
  public final Object get() {
    throw null;
  }
}
