/*
 * Provider class implementing DaggerProvider through a single get override and no state.
 */
package com.tortario.qanda.mainV2.notice.di;

import provider.DaggerProvider;

public final class NoticeLocalRepositoryModule_ProviderNoticeLocalRepositoryFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
