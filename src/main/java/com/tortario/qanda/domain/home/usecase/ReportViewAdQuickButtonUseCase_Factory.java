/*
 * Implements Provider, but get never completes normally and yields no object.
 */
package com.tortario.qanda.domain.home.usecase;

import inject.Provider;

public final class ReportViewAdQuickButtonUseCase_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
