package com.tortario.qanda.mainV2.note;

import providers.InstanceProvider;

/**
 * Provider whose get never returns, since throwing null raises NullPointerException.
 */
public final class QandaNoteWebViewViewModel_Factory implements InstanceProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
