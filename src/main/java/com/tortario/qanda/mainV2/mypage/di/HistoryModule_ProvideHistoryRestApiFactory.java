/*
 * Provider class implementing DaggerProvider with one get override, no fields.
 */
package com.tortario.qanda.mainV2.mypage.di;

import provider.DaggerProvider;

public final class HistoryModule_ProvideHistoryRestApiFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
