/*
 * Implements DaggerProvider with a single no-argument get() override.
 */
package com.tortario.di;

import inject.DaggerProvider;

public final class NoticeEventModule_ProvideNoticeEventRepositoryImplFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
