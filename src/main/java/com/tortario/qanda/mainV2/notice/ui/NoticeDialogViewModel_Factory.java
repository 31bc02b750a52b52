/*
 * Provider class implementing DaggerProvider through a single get override.
 */
package com.tortario.qanda.mainV2.notice.ui;

import provider.DaggerProvider;

public final class NoticeDialogViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
