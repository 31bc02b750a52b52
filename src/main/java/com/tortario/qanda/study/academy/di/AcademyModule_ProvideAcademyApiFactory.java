/*
 * A Provider implementation whose only member is the get override.
 */
package com.tortario.qanda.study.academy.di;

import inject.Provider;

public final class AcademyModule_ProvideAcademyApiFactory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
