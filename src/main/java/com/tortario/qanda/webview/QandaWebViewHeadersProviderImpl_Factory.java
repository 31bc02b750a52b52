package com.tortario.qanda.webview;

import gq.a_2;

public final class QandaWebViewHeadersProviderImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
